/*
 * Listens to the finalize-spawn event on the server and swaps some spiders for mod variants before
 * they enter the world. Natural bone spiders in a snowy biome become stray spiders 60% of the
 * time, and spawner spiders other than bone spiders become bone spiders one time in five. Each
 * swap creates the new mob, copies position, rotation, motion, custom name and persistence,
 * finalizes it, cancels the original spawn and adds the replacement in its place.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.BoneSpider;
import com.ixbevik.common.entity.StraySpider;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class BoneSpiderSpawnHooks {

    /**
     * Used as nextInt(5) == 0, so one of five equally likely results replaces, a 20% chance.
     */
    private static final int SPAWNER_REPLACE_CHANCE_DENOMINATOR = 5;

    /**
     * nextFloat() returns a value in [0, 1), so values below 0.60 replace, a 60% chance.
     */
    private static final float STRAY_NATURAL_REPLACE_CHANCE = 0.60F;

    private BoneSpiderSpawnHooks() {
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        // Stray spiders are themselves BoneSpiders, and they are excluded so a stray is never
        // swapped again. The ServerLevel match is needed for biome lookup and entity creation.
        if (event.getSpawnType() == MobSpawnType.NATURAL
                && event.getEntity() instanceof BoneSpider boneSpider
                && !(boneSpider instanceof StraySpider)
                && event.getLevel() instanceof ServerLevel serverLevel) {

            // The biome test runs first, so a random number is drawn only in snowy biomes.
            if (isSnowyBiome(serverLevel, boneSpider.blockPosition()) && boneSpider.getRandom().nextFloat() < STRAY_NATURAL_REPLACE_CHANCE) {
                var replacement = ModEntityTypes.STRAY_SPIDER.get().create(serverLevel);
                // If no entity can be created, the original spawn goes ahead unchanged.
                if (replacement == null) {
                    return;
                }

                replacement.moveTo(
                        boneSpider.getX(), boneSpider.getY(), boneSpider.getZ(),
                        boneSpider.getYRot(), boneSpider.getXRot()
                );
                replacement.setDeltaMovement(boneSpider.getDeltaMovement());
                copySpawnData(boneSpider, replacement);

                // The replacement is finalized with the original's difficulty, the NATURAL spawn
                // type and null group data.
                replacement.finalizeSpawn(serverLevel, event.getDifficulty(), MobSpawnType.NATURAL, null);
                // Cancelling keeps the original out of the world, and the replacement is added
                // straight after.
                event.setSpawnCancelled(true);
                serverLevel.addFreshEntity(replacement);
                return;
            }
        }

        // Handles only spawns that come from an actual spawner. Bone spiders are skipped, and
        // stray spiders with them.
        if (event.getSpawnType() == MobSpawnType.SPAWNER
                && event.getSpawner() != null
                && event.getEntity() instanceof Spider spider
                && !(spider instanceof BoneSpider)
                && event.getLevel() instanceof ServerLevel serverLevel) {

            // One roll per spider: a result of 0 out of 0 to 4 means the spider is replaced.
            if (spider.getRandom().nextInt(SPAWNER_REPLACE_CHANCE_DENOMINATOR) == 0) {
                var replacement = ModEntityTypes.BONE_SPIDER.get().create(serverLevel);
                if (replacement == null) {
                    return;
                }

                replacement.moveTo(spider.getX(), spider.getY(), spider.getZ(), spider.getYRot(), spider.getXRot());
                replacement.setDeltaMovement(spider.getDeltaMovement());
                copySpawnData(spider, replacement);

                replacement.finalizeSpawn(serverLevel, event.getDifficulty(), MobSpawnType.SPAWNER, null);
                event.setSpawnCancelled(true);
                serverLevel.addFreshEntity(replacement);
            }
        }
    }

    /**
     * Check if the biome at the position is one of the snowy vanilla biomes
     */
    private static boolean isSnowyBiome(ServerLevel level, BlockPos pos) {
        // Matches only these eleven biome keys exactly, not by tag or temperature, so any other
        // biome, however cold, does not count.
        return level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.SNOWY_PLAINS) ||
               level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.ICE_SPIKES) ||
               level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.SNOWY_TAIGA) ||
               level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.FROZEN_RIVER) ||
               level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.SNOWY_BEACH) ||
               level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.FROZEN_OCEAN) ||
               level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.DEEP_FROZEN_OCEAN) ||
               level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.GROVE) ||
               level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.SNOWY_SLOPES) ||
               level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.JAGGED_PEAKS) ||
               level.getBiome(pos).is(net.minecraft.world.level.biome.Biomes.FROZEN_PEAKS);
    }

    /**
     * A named spider keeps its name and name-tag visibility after the swap, and a persistent one
     * stays persistent. If the source has no custom name, the target's name is left untouched.
     */
    private static void copySpawnData(Spider source, Spider target) {
        if (source.hasCustomName()) {
            target.setCustomName(source.getCustomName());
            target.setCustomNameVisible(source.isCustomNameVisible());
        }

        if (source.isPersistenceRequired()) {
            target.setPersistenceRequired();
        }
    }
}
