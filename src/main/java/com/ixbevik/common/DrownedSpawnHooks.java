/*
 * Replaces a share of naturally spawned plain drowned with lobber or bouldering drowned.
 * onFinalizeSpawn filters the spawn and draws one random roll. replace builds the new mob, copies
 * state from the original, runs its spawn setup, cancels the original spawn and adds the new one.
 */
package com.ixbevik.common;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Drowned;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class DrownedSpawnHooks {

    /**
     * Both chances share one roll. A roll in [0, 0.2) gives lobber, [0.2, 0.4) gives bouldering,
     * and the rest stay drowned. For example, a roll of 0.35 gives bouldering.
     */
    private static final float LOBBER_CHANCE = 0.20F;
    private static final float BOULDERING_CHANCE = 0.20F;

    private DrownedSpawnHooks() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (!(event.getEntity() instanceof Drowned drowned)) return;
        // The exact type check excludes drowned subtypes, including the lobber and bouldering
        // types this class creates.
        if (drowned.getType() != EntityType.DROWNED) return;
        if (!isNaturalSpawn(event.getSpawnType())) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        float roll = level.random.nextFloat();
        if (roll < LOBBER_CHANCE) {
            replace(event, level, drowned, ModEntityTypes.LOBBER_DROWNED.get());
        } else if (roll < LOBBER_CHANCE + BOULDERING_CHANCE) {
            replace(event, level, drowned, ModEntityTypes.BOULDERING_DROWNED.get());
        }
    }

    private static boolean isNaturalSpawn(MobSpawnType spawnType) {
        return spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION;
    }

    private static void replace(FinalizeSpawnEvent event, ServerLevel level, Drowned source,
                                EntityType<? extends Drowned> targetType) {
        Drowned target = targetType.create(level);
        // A null from create leaves the original spawn uncancelled.
        if (target == null) return;

        target.moveTo(source.getX(), source.getY(), source.getZ(), source.getYRot(), source.getXRot());
        target.setDeltaMovement(source.getDeltaMovement());
        target.setBaby(source.isBaby());
        if (source.hasCustomName()) {
            target.setCustomName(source.getCustomName());
            target.setCustomNameVisible(source.isCustomNameVisible());
        }
        if (source.isPersistenceRequired()) {
            target.setPersistenceRequired();
        }
        // The replacement runs its own spawn initialisation with the event's difficulty and spawn
        // type and no group data.
        target.finalizeSpawn(level, event.getDifficulty(), event.getSpawnType(), null);

        // Cancelling keeps the original drowned out of the level, so only the replacement is
        // added.
        event.setSpawnCancelled(true);
        level.addFreshEntity(target);
    }
}
