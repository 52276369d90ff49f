/*
 * Replaces or adds to vanilla witches with viler witches as they finish spawning. A witch that
 * spawns naturally or with chunk generation is replaced outright with 20% chance. Otherwise, a
 * witch in a raid may bring extra viler witches, more of them in later waves, placed up to one
 * block away on X and Z and marked able to join raids. Both paths copy position, motion, custom
 * name and persistence from the source witch before finalizing and adding the new entity.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.VilerWitch;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.raid.Raider;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class VilerWitchSpawnHooks {
    private static final float NATURAL_REPLACE_CHANCE = 0.20F;

    private VilerWitchSpawnHooks() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        // Viler witches, and through the exact type check below any other type built on Witch, are
        // skipped, so only vanilla witches are handled.
        if (!(event.getEntity() instanceof Witch witch) || witch instanceof VilerWitch) {
            return;
        }
        if (witch.getType() != EntityType.WITCH) {
            return;
        }
        // Creation and addFreshEntity are done on the ServerLevel, so other level accessors are
        // ignored.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // A replaced natural witch returns here and never also brings raid reinforcements.
        if (isNaturalSpawn(event.getSpawnType()) && level.random.nextFloat() < NATURAL_REPLACE_CHANCE) {
            replaceWithVilerWitch(event, level, witch);
            return;
        }

        Raider raider = witch;
        // A witch that is neither replaced nor in a raid spawns unchanged.
        if (raider.getCurrentRaid() == null) {
            return;
        }

        spawnRaidReinforcement(event, level, witch, raider);
    }

    private static boolean isNaturalSpawn(MobSpawnType spawnType) {
        return spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION;
    }

    private static void replaceWithVilerWitch(FinalizeSpawnEvent event, ServerLevel level, Witch source) {
        VilerWitch vilerWitch = ModEntityTypes.VILER_WITCH.get().create(level);
        if (vilerWitch == null) {
            return;
        }

        copyWitchState(source, vilerWitch);
        vilerWitch.finalizeSpawn(event.getLevel(), event.getDifficulty(), event.getSpawnType(), null);
        // The original witch's spawn is cancelled, so only the replacement enters the level.
        event.setSpawnCancelled(true);
        level.addFreshEntity(vilerWitch);
    }

    private static void spawnRaidReinforcement(FinalizeSpawnEvent event, ServerLevel level, Witch source, Raider sourceRaider) {
        // Waves below 1 are clamped to 1, which falls in the lowest bracket of
        // computeRaidBonusCount.
        int wave = Math.max(1, sourceRaider.getWave());
        int bonusCount = computeRaidBonusCount(wave, level.random.nextFloat(), level.random.nextFloat());
        if (bonusCount <= 0) {
            return;
        }

        for (int i = 0; i < bonusCount; i++) {
            VilerWitch extra = ModEntityTypes.VILER_WITCH.get().create(level);
            if (extra == null) {
                continue;
            }

            copyWitchState(source, extra);
            // Each offset lies in [-1, 1), while Y stays equal to the source's.
            double offsetX = (level.random.nextDouble() - 0.5D) * 2.0D;
            double offsetZ = (level.random.nextDouble() - 0.5D) * 2.0D;
            extra.moveTo(source.getX() + offsetX, source.getY(), source.getZ() + offsetZ, source.getYRot(), source.getXRot());
            extra.setCanJoinRaid(true);
            // Finalized with EVENT as its spawn type instead of the source witch's.
            extra.finalizeSpawn(event.getLevel(), event.getDifficulty(), MobSpawnType.EVENT, null);
            level.addFreshEntity(extra);
        }
    }

    /**
     * Expected extras per witch are 0.2 in waves 1–2, 0.45 in waves 3–4, 1.35 in waves 5–6, and 1
     * + 0.6 + 0.25 = 1.85 from wave 7. Example: wave 8 with rollA 0.5 and rollB 0.1 gives 3.
     */
    private static int computeRaidBonusCount(int wave, float rollA, float rollB) {
        if (wave <= 2) {
            return rollA < 0.20F ? 1 : 0;
        }
        if (wave <= 4) {
            return rollA < 0.45F ? 1 : 0;
        }
        if (wave <= 6) {
            return 1 + (rollA < 0.35F ? 1 : 0);
        }
        return 1 + (rollA < 0.60F ? 1 : 0) + (rollB < 0.25F ? 1 : 0);
    }

    private static void copyWitchState(Witch source, VilerWitch target) {
        // The reinforcement path moves the witch again afterwards to add its random offset.
        target.moveTo(source.getX(), source.getY(), source.getZ(), source.getYRot(), source.getXRot());
        target.setDeltaMovement(source.getDeltaMovement());
        if (source.hasCustomName()) {
            target.setCustomName(source.getCustomName());
            target.setCustomNameVisible(source.isCustomNameVisible());
        }
        // Persistence carries over, so a replacement for a persistent witch does not despawn
        // either.
        if (source.isPersistenceRequired()) {
            target.setPersistenceRequired();
        }
    }
}
