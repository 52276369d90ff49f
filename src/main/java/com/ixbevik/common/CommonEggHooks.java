/*
 * Takes over the landing of thrown eggs on the server so hatched chicks get a variant from a pool
 * chosen by the egg item: brown eggs give warm variants, blue eggs cold ones and plain eggs
 * temperate ones. It cancels the impact event, deals a zero-damage hit to any struck entity, rolls
 * for chicks, plays the break particles and removes the egg. Variants are set through the
 * mob-variant holder and looked up by id, and any failure leaves a chick with its default variant.
 */
package com.ixbevik.common;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class CommonEggHooks {
    private static final String[] WARM_POOL = {
            "minecraft:warm",
            "ixbevik:amber_chicken",
            "ixbevik:bronzed_chicken",
            "ixbevik:gold_crested_chicken",
    };

    private static final String[] COLD_POOL = {
            "minecraft:cold",
            "ixbevik:midnight_chicken",
            "ixbevik:skewbald_chicken",
    };

    private static final String[] TEMPERATE_POOL = {
            "minecraft:temperate",
            "ixbevik:stormy_chicken",
            "ixbevik:fancy_chicken",
    };

    private CommonEggHooks() {
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        if (!(event.getProjectile() instanceof ThrownEgg egg)) {
            return;
        }

        ItemStack stack = egg.getItem();
        // Builds the item id as namespace:path and compares it as text against the three egg ids.
        String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        String[] pool = resolvePool(itemId);
        // Other thrown items fall through to normal impact handling.
        if (pool == null) {
            return;
        }

        // Cancelling stops the default impact handling, so the hit, the hatching and the removal
        // all have to be done below.
        event.setCanceled(true);

        Level level = egg.level();
        if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
            entityHit.getEntity().hurt(egg.damageSources().thrown(egg, egg.getOwner()), 0.0F);
        }

        RandomSource random = level.getRandom();
        // 1 in 8 throws hatch, and 1 in 32 of those give four chicks, so four chicks come about
        // once in 256 throws.
        if (random.nextInt(8) == 0) {
            int chickCount = 1;
            if (random.nextInt(32) == 0) {
                chickCount = 4;
            }

            for(int j = 0; j < chickCount; ++j) {
                var chicken = EntityType.CHICKEN.create(level);
                if (chicken == null) {
                    continue;
                }

                // An age of -24000 ticks makes a baby that grows up after one full game day.
                chicken.setAge(-24000);
                chicken.moveTo(egg.getX(), egg.getY(), egg.getZ(), egg.getYRot(), 0.0F);
                // A chicken without a variant holder keeps its default. Each chick draws its own
                // index, so siblings may differ.
                VariantDataHolder.getHolder(chicken).ifPresent(holder -> {
                    String targetVariantId = pool[pickIndex(random, pool.length)];
                    setVariantById(holder, targetVariantId);
                });
                level.addFreshEntity(chicken);
            }
        }

        // Entity event 3 tells clients to show the egg's break particles.
        level.broadcastEntityEvent(egg, (byte)3);
        egg.discard();
    }

    private static String[] resolvePool(String itemId) {
        if ("minecraft:brown_egg".equals(itemId)) {
            return WARM_POOL;
        }
        if ("minecraft:blue_egg".equals(itemId)) {
            return COLD_POOL;
        }
        if ("minecraft:egg".equals(itemId)) {
            return TEMPERATE_POOL;
        }
        // null marks an item this hook does not handle.
        return null;
    }

    private static int pickIndex(RandomSource random, int size) {
        // Sizes 0 and 1 return 0 because nextInt needs a positive bound. Every pool here has at
        // least three entries.
        return size <= 1 ? 0 : random.nextInt(size);
    }

    private static void setVariantById(VariantDataHolder holder, String variantId) {
        try {
            // Looks up the CHICKEN_VARIANTS registry by string id. An unknown id returns empty and
            // the variant is left as it is.
            Optional<?> optionalVariant = VanillaBackportVariantAccess.getVariant("CHICKEN_VARIANTS", variantId);
            if (optionalVariant.isEmpty()) {
                return;
            }
            holder.setVariantData(optionalVariant.get());
        } catch (Throwable ignored) {
            // Leave the chicken with its default variant if the lookup fails.
        }
    }
}
