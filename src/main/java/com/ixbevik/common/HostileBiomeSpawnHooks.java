/*
 * Cancels natural and chunk-generation spawns of lobber zombies, bouldering zombies and bone
 * spiders in mushroom fields. Other entity types, other spawn reasons and other biomes are left
 * alone. The checks run from cheapest to costliest, so the biome is only looked up for those three
 * types.
 */
package com.ixbevik.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class HostileBiomeSpawnHooks {

    private HostileBiomeSpawnHooks() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        if (!isBiomeRestrictedSpawn(event.getSpawnType())) {
            return;
        }

        EntityType<?> type = event.getEntity().getType();
        if (type != ModEntityTypes.LOBBER_ZOMBIE.get()
                && type != ModEntityTypes.BOULDERING_ZOMBIE.get()
                && type != ModEntityTypes.BONE_SPIDER.get()) {
            return;
        }

        // Keep these hostile mobs out of mushroom fields
        BlockPos pos = event.getEntity().blockPosition();
        // The biome is read at the mob's block position, so only a spawn whose block lies in
        // mushroom fields is cancelled.
        if (!level.getBiome(pos).is(Biomes.MUSHROOM_FIELDS)) {
            return;
        }

        event.setSpawnCancelled(true);
    }

    /**
     * Spawn eggs, spawners, structures and other spawn reasons are not restricted by biome.
     */
    private static boolean isBiomeRestrictedSpawn(MobSpawnType spawnType) {
        return spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION;
    }
}
