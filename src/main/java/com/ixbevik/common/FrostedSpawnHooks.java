/*
 * Turns plain zombies spawning in a fixed set of frozen biomes into Frosted. onFinalizeSpawn
 * rejects other entities, Frosted, zombie subtypes and non-server levels. It then checks the biome
 * and the spawn reason. When both pass, it copies position, motion, name and persistence onto a
 * new Frosted, runs its spawn setup, cancels the original spawn and adds the Frosted. Unlike the
 * drowned swap there is no random roll, so every qualifying zombie is replaced.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.Frosted;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class FrostedSpawnHooks {

    private FrostedSpawnHooks() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        // Frosted is excluded before the type check so a Frosted spawn never reaches the
        // replacement path.
        if (zombie instanceof Frosted) return;
        if (zombie.getType() != EntityType.ZOMBIE) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        if (!isFrozenBiome(level, zombie)) return;
        if (!shouldReplace(event.getSpawnType())) return;

        Frosted frosted = ModEntityTypes.FROSTED.get().create(level);
        // If creation fails, the zombie spawns normally.
        if (frosted == null) return;

        frosted.moveTo(zombie.getX(), zombie.getY(), zombie.getZ(), zombie.getYRot(), zombie.getXRot());
        frosted.setDeltaMovement(zombie.getDeltaMovement());
        if (zombie.hasCustomName()) {
            frosted.setCustomName(zombie.getCustomName());
            frosted.setCustomNameVisible(zombie.isCustomNameVisible());
        }
        if (zombie.isPersistenceRequired()) {
            frosted.setPersistenceRequired();
        }
        // The replacement runs its own spawn initialisation with the event's difficulty and spawn
        // type and no group data.
        frosted.finalizeSpawn(event.getLevel(), event.getDifficulty(), event.getSpawnType(), null);

        // Cancelling the event drops the original zombie, so only the Frosted is added.
        event.setSpawnCancelled(true);
        level.addFreshEntity(frosted);
    }

    /**
     * Reinforcement and structure spawns count here as well as natural and chunk-generation ones;
     * spawn eggs, spawners and commands do not.
     */
    private static boolean shouldReplace(MobSpawnType spawnType) {
        return spawnType == MobSpawnType.NATURAL
                || spawnType == MobSpawnType.CHUNK_GENERATION
                || spawnType == MobSpawnType.REINFORCEMENT
                || spawnType == MobSpawnType.STRUCTURE;
    }

    /**
     * Only these ten biome keys count, read at the zombie's block position; any other biome, even
     * a cold one, keeps plain zombies.
     */
    private static boolean isFrozenBiome(ServerLevel level, Zombie zombie) {
        Holder<Biome> biome = level.getBiome(zombie.blockPosition());
        return biome.is(Biomes.SNOWY_PLAINS)
                || biome.is(Biomes.ICE_SPIKES)
                || biome.is(Biomes.SNOWY_TAIGA)
                || biome.is(Biomes.FROZEN_RIVER)
                || biome.is(Biomes.FROZEN_OCEAN)
                || biome.is(Biomes.DEEP_FROZEN_OCEAN)
                || biome.is(Biomes.SNOWY_SLOPES)
                || biome.is(Biomes.GROVE)
                || biome.is(Biomes.JAGGED_PEAKS)
                || biome.is(Biomes.FROZEN_PEAKS);
    }
}
