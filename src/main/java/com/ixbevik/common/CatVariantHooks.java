/*
 * Gives a cat a 2% chance of the dyed variant when it is spawned naturally, in a structure, at
 * chunk generation or from a spawn egg. Command spawns and every other spawn type keep their
 * variant.
 */
package com.ixbevik.common;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cat;

public final class CatVariantHooks {

    private CatVariantHooks() {
    }

    public static void applyDyedCat(Cat cat, MobSpawnType spawnType, RandomSource random) {
        if (spawnType == MobSpawnType.COMMAND) {
            return;
        }

        if ((spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.STRUCTURE || spawnType == MobSpawnType.CHUNK_GENERATION || spawnType == MobSpawnType.SPAWN_EGG)
                && random.nextFloat() < 0.02F) {
            cat.setVariant(ModCatVariants.DYED_CAT);
        }
    }
}
