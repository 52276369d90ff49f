/*
 * Helpers for the hook tests that build a level whose biome at POS has a chosen key and tags, make
 * entities standing in that block, and post FinalizeSpawnEvent on the NeoForge bus. Tests call
 * level, then create, then spawn, and read the returned event. They then use all or count to find
 * the mobs a hook added near POS. The until helper retries a random outcome until it happens.
 * Biome, difficulty and entity searches all centre on POS, so entities placed elsewhere fall
 * outside what these helpers see.
 */
package com.ixbevik.common;

import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/** Shared steps for the hook tests: a level with one biome, spawns posted as the game posts them. */
final class HookTestSupport {
    /**
     * Every biome lookup, difficulty query and entity search in these helpers is taken at this
     * block.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);

    private HookTestSupport() {}

    @SafeVarargs
    static ServerLevel level(ResourceKey<Biome> key, TagKey<Biome>... tags) {
        ServerLevel level = new ServerLevel();
        Holder.Reference<Biome> biome = new Holder.Reference<>(key);
        biome.bindValue(new Biome());
        biome.bindTags(Set.of(tags));
        level.setBiome(POS, biome);
        return level;
    }

    /**
     * The entity is placed at x 0.5, y 64, z 0.5, inside block POS, so biome checks at its
     * position find the biome set by level. It is not added to the level.
     */
    static <T extends Entity> T create(EntityType<T> type, ServerLevel level) {
        T entity = type.create(level);
        entity.moveTo(0.5, 64, 0.5, 0, 0);
        return entity;
    }

    /**
     * The level comes from the mob itself, the difficulty is read at POS rather than at the mob,
     * and the spawn data is null. The posted event is returned so callers can read
     * isSpawnCancelled.
     */
    static FinalizeSpawnEvent spawn(Mob mob, MobSpawnType type) {
        ServerLevel level = (ServerLevel) mob.level();
        return NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, level, level.getCurrentDifficultyAt(POS), type, null));
    }

    /** The mob's own spawn setup, which the game runs after the event unless the event was cancelled. */
    static void finish(FinalizeSpawnEvent event) {
        if (!event.isCanceled()) {
            event.getEntity().finalizeSpawn(event.getLevel(), event.getDifficulty(), event.getSpawnType(), event.getSpawnData());
        }
    }

    static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        // POS's block grown by 50 on every side gives a box 101 blocks wide. Entities outside it
        // are not found, and the predicate accepts every entity inside.
        return level.getEntitiesOfClass(type, new AABB(POS).inflate(50), e -> true);
    }

    static long count(ServerLevel level, EntityType<?> type) {
        // The match is on the exact EntityType, so a subclass with its own entity type is not
        // counted under its parent's type.
        return all(level, Entity.class).stream().filter(e -> e.getType() == type).count();
    }

    /** Repeats a random job until it gives the awaited outcome. */
    static void until(BooleanSupplier attempt) {
        // For an outcome with a 1% chance per attempt, missing it 20000 times in a row has a
        // probability of about e^-201.
        for (int i = 0; i < 20000; i++) {
            if (attempt.getAsBoolean()) return;
        }
        throw new AssertionError("outcome never came");
    }
}
