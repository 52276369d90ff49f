/*
 * Replaces the impact of a thrown egg whose item is SUSPICIOUS_EGG. The default impact is canceled
 * on both sides. On the server, the egg hits any entity it struck for zero damage and may spawn
 * baby CluckShroom mobs at its position. It then broadcasts entity event 3 and removes itself.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.CluckShroom;

import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class SuspiciousEggHooks {
    private SuspiciousEggHooks() {}

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof ThrownEgg egg)) {
            return;
        }

        ItemStack stack = egg.getItem();
        if (stack.getItem() != ModItems.SUSPICIOUS_EGG.get()) {
            return;
        }

        // Canceling before the side check means neither side runs the default egg impact for this
        // item.
        event.setCanceled(true);

        Level level = egg.level();
        if (!level.isClientSide()) {
            if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
                // The hit deals zero damage, from a thrown source attributed to the egg's owner.
                entityHit.getEntity().hurt(egg.damageSources().thrown(egg, egg.getOwner()), 0.0f);
            }

            trySpawnCluckShroom(egg);
            // The event is broadcast while the egg still exists; discard comes after it.
            level.broadcastEntityEvent(egg, (byte)3);
            egg.discard();
        }
    }

    private static void trySpawnCluckShroom(ThrownEgg egg) {
        net.minecraft.util.RandomSource random = egg.level().getRandom();
        // One throw in 8 spawns anything. Of those, one in 32 spawns four, so four appear on 1/256
        // of throws and one appears on 31/256.
        if (random.nextInt(8) != 0) {
            return;
        }

        int spawnCount = random.nextInt(32) == 0 ? 4 : 1;
        for (int i = 0; i < spawnCount; i++) {
            CluckShroom cluckShroom = ModEntityTypes.CLUCK_SHROOM.get().create(egg.level());
            if (cluckShroom != null) {
                // A negative age of -24000 starts each CluckShroom as a baby.
                cluckShroom.setAge(-24000);
                cluckShroom.moveTo(egg.getX(), egg.getY(), egg.getZ(), egg.getYRot(), 0.0f);
                egg.level().addFreshEntity(cluckShroom);
            }
        }
    }
}
