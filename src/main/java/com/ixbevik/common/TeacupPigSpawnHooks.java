/*
 * Replaces about one in twenty vanilla pigs that spawn naturally or with chunk generation in
 * plains, sunflower plains or meadow with a teacup pig. Each FinalizeSpawnEvent passes through
 * filters on spawn type, entity type, biome and a random roll. A pig that passes is swapped out:
 * the teacup pig is created at the pig's position and facing, takes its custom name and baby
 * state, and is finalized and added to the level, while the pig's own spawn is cancelled.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.TeacupPigEntity;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class TeacupPigSpawnHooks {
    private TeacupPigSpawnHooks() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (event.getSpawnType() != MobSpawnType.NATURAL && event.getSpawnType() != MobSpawnType.CHUNK_GENERATION) {
            return;
        }
        // Compares the EntityType exactly, so only entities registered as the vanilla pig type
        // pass, which also keeps the cast below valid.
        if (!(event.getEntity().getType() == EntityType.PIG)) {
            return;
        }

        Pig pig = (Pig) event.getEntity();
        ServerLevelAccessor level = event.getLevel();
        Holder<Biome> biome = level.getBiome(pig.blockPosition());
        // A holder with no registry key maps to false through orElse, so an unkeyed biome never
        // qualifies even when it has the overworld tag.
        boolean isPlainsOrMeadow = biome.is(BiomeTags.IS_OVERWORLD)
                && (biome.unwrapKey().map(k -> k.equals(Biomes.PLAINS)).orElse(false)
                || biome.unwrapKey().map(k -> k.equals(Biomes.SUNFLOWER_PLAINS)).orElse(false)
                || biome.unwrapKey().map(k -> k.equals(Biomes.MEADOW)).orElse(false));

        if (!isPlainsOrMeadow) {
            return;
        }

        // nextInt(20) yields 0 to 19, so only a roll of 0 continues, giving a 1 in 20 (5%)
        // replacement chance.
        if (pig.getRandom().nextInt(20) != 0) {
            return;
        }

        TeacupPigEntity teacupPig = ModEntityTypes.TEACUP_PIG.get().create(level.getLevel());
        // If create returns null, the vanilla pig spawns unchanged.
        if (teacupPig == null) {
            return;
        }

        teacupPig.moveTo(pig.getX(), pig.getY(), pig.getZ(), pig.getYRot(), pig.getXRot());
        teacupPig.yBodyRot = pig.yBodyRot;
        if (pig.hasCustomName()) {
            teacupPig.setCustomName(pig.getCustomName());
            teacupPig.setCustomNameVisible(pig.isCustomNameVisible());
        }
        if (pig.isBaby()) {
            teacupPig.setBaby(true);
        }

        // Uses the same spawn type and the difficulty at the pig's block, with no group data.
        teacupPig.finalizeSpawn(level, level.getCurrentDifficultyAt(pig.blockPosition()), event.getSpawnType(), null);
        level.addFreshEntity(teacupPig);
        // Cancelling stops the original pig from entering the level, so only the teacup pig
        // remains.
        event.setSpawnCancelled(true);
    }
}
