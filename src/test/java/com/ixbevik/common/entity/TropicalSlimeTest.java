/*
 * Covers the tropical slime's cargo of fish and corals. It checks what a deep ocean spawn carries
 * at each size, what a killed slime splits into and releases, how corals dry out of water only on
 * big slimes, and which blocks and biomes allow a spawn. Fish and corals are read as NBT lists
 * from getFishList and getCoralData, and the helpers turn them into counts and coral entries.
 * Slimes are placed at (0, 64, 0) so the AROUND box catches children, fish and drops after death.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TropicalSlimeTest {
    /**
     * A box around the origin slime, wide enough to hold split children and released fish.
     */
    private static final AABB AROUND = new AABB(-10, 50, -10, 10, 80, 10);

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    private static TropicalSlime slime(ServerLevel level) {
        TropicalSlime slime = ModEntityTypes.TROPICAL_SLIME.get().create(level);
        level.addFreshEntity(slime);
        slime.setPos(0.0, 64.0, 0.0);
        return slime;
    }

    private static int fishCount(TropicalSlime slime) {
        // A slime with no fish list counts as carrying 0 fish.
        return slime.getFishList() == null ? 0 : slime.getFishList().size();
    }

    private static ListTag corals(TropicalSlime slime) {
        // Type 10 is the NBT compound tag id, so only compound coral entries are read.
        return slime.getCoralData().getList(TropicalSlime.TAG_CORAL_LIST, 10);
    }

    @Test
    void deepOceanSpawnsCarryFishBySizeAndCoralsFromSizeEight() {
        ServerLevel level = new ServerLevel();
        Holder.Reference<Biome> deepOcean = new Holder.Reference<>(Biomes.DEEP_OCEAN);
        deepOcean.bindValue(new Biome());
        // Binds deep ocean at the spawn point so that finalizeSpawn rolls fish and corals for that
        // biome.
        level.setBiome(BlockPos.containing(0.0, 64.0, 0.0), deepOcean);
        Set<Integer> sizes = new HashSet<>();
        // Stops as soon as all five sizes have appeared, with 600 tries as an upper bound; the
        // final set check fails if any size never came up.
        for (int i = 0; i < 600 && sizes.size() < 5; i++) {
            TropicalSlime slime = ModEntityTypes.TROPICAL_SLIME.get().create(level);
            slime.setPos(0.0, 64.0, 0.0);
            slime.finalizeSpawn(level, level.getCurrentDifficultyAt(slime.blockPosition()), MobSpawnType.NATURAL, null);
            int size = slime.getSize();
            sizes.add(size);
            // Size 1 carries no fish and larger sizes carry min(size, 8), so sizes 2, 4, 8 and 16
            // carry 2, 4, 8 and 8 fish.
            assertEquals(size == 1 ? 0 : Math.min(size, 8), fishCount(slime));
            // Below size 16 health is size squared plus 5, so sizes 1, 2, 4 and 8 have 6, 9, 21
            // and 69; size 16 is capped at 138 rather than 261.
            assertEquals(size >= 16 ? 138.0F : size * size + 5.0F, slime.getHealth());
            // Sizes 8 and 16 carry 4 to 7 corals, and smaller sizes must not have a count in that
            // range.
            assertEquals(size >= 8, corals(slime).size() >= 4 && corals(slime).size() <= 7);
        }
        assertEquals(Set.of(1, 2, 4, 8, 16), sizes);
    }

    @Test
    void deadSlimeSplitsReleasesItsFishAndDropsATropicalBall() {
        ServerLevel level = new ServerLevel();
        TropicalSlime slime = slime(level);
        slime.setSize(4, true);
        for (int i = 0; i < 3; i++) {
            // Three calls store three fish, whose variants are recorded to compare with the fish
            // released on death.
            slime.randomFishData();
        }
        Set<Integer> variants = slime.getFishList().stream().map(t -> ((CompoundTag) t).getInt(TropicalSlime.TAG_FISH_VARIANT))
                .collect(Collectors.toSet());
        slime.setHealth(0.0F);
        slime.remove(Entity.RemovalReason.KILLED);

        // A size 4 slime splits into 2 to 4 children of size 2, each carrying 2 fish.
        List<TropicalSlime> children = level.getEntitiesOfClass(TropicalSlime.class, AROUND);
        assertTrue(children.size() >= 2 && children.size() <= 4);
        for (TropicalSlime child : children) {
            assertEquals(2, child.getSize());
            assertEquals(2, fishCount(child));
        }
        List<TropicalFish> fish = level.getEntitiesOfClass(TropicalFish.class, AROUND);
        // Matching variant sets plus a count of 3 show each stored fish is released once, even
        // when two share a variant and collapse in the set.
        assertEquals(variants, fish.stream().map(f -> f.saveWithoutId(new CompoundTag()).getInt("Variant")).collect(Collectors.toSet()));
        assertEquals(3, fish.size());
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, AROUND);
        // Exactly one item drops, and it is a tropical ball.
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(ModItems.TROPICAL_BALL.get()));
    }

    @Test
    void coralsDryOutOfWaterOnlyOnBigSlimes() {
        ServerLevel level = new ServerLevel();
        TropicalSlime big = slime(level);
        big.setSize(8, true);
        big.generateCorals();
        TropicalSlime small = slime(level);
        small.setSize(4, true);
        small.generateCorals();
        // No water is placed, so both slimes are out of water, yet for 600 ticks the big slime's
        // corals stay alive.
        for (int i = 0; i < 600; i++) {
            big.tick();
            small.tick();
        }
        assertTrue(corals(big).stream().allMatch(t -> ((CompoundTag) t).getBoolean(TropicalSlime.TAG_CORAL_ALIVE)));
        CompoundTag synced = big.getCoralData();
        // The 601st tick dries every coral on the size 8 slime and changes its coral data, while
        // the size 4 slime keeps its corals alive.
        big.tick();
        small.tick();
        assertTrue(corals(big).stream().noneMatch(t -> ((CompoundTag) t).getBoolean(TropicalSlime.TAG_CORAL_ALIVE)));
        assertNotEquals(synced, big.getCoralData(), "the dried corals are set as new synced data");
        assertTrue(corals(small).stream().allMatch(t -> ((CompoundTag) t).getBoolean(TropicalSlime.TAG_CORAL_ALIVE)));
    }

    @Test
    void spawnNeedsWaterOrGravelBelowOrCoralInWarmSeasAndNoPeace() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        // Water below passes the surface test, but a natural spawn also needs water at the spot itself.
        Block[][] cases = {{Blocks.WATER, Blocks.AIR}, {Blocks.WATER, Blocks.WATER}, {Blocks.GRAVEL, Blocks.AIR}, {Blocks.DIRT, Blocks.WATER},
            {Blocks.TUBE_CORAL, Blocks.WATER}};
        // Water below with air at the spot fails, water in both passes, and gravel below with air
        // passes; dirt or tube coral below fails even with water at the spot while the biome is
        // not warm.
        boolean[] expected = {false, true, true, false, false};
        for (int i = 0; i < cases.length; i++) {
            level.setBlock(pos.below(), cases[i][0].defaultBlockState(), 3);
            level.setBlock(pos, cases[i][1].defaultBlockState(), 3);
            assertEquals(expected[i], TropicalSlime.checkTropicalSpawnRules(ModEntityTypes.TROPICAL_SLIME.get(), level, MobSpawnType.NATURAL, pos,
                    level.getRandom()), "case " + i);
        }
        // The last case leaves tube coral below and water at the spot, so binding warm ocean turns
        // that same spot into a valid spawn.
        Holder.Reference<Biome> warmOcean = new Holder.Reference<>(Biomes.WARM_OCEAN);
        warmOcean.bindValue(new Biome());
        level.setBiome(pos, warmOcean);
        assertTrue(TropicalSlime.checkTropicalSpawnRules(ModEntityTypes.TROPICAL_SLIME.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));
        level.setDifficulty(Difficulty.PEACEFUL);
        // On PEACEFUL the check fails even for a spawner spawn.
        assertFalse(TropicalSlime.checkTropicalSpawnRules(ModEntityTypes.TROPICAL_SLIME.get(), level, MobSpawnType.SPAWNER, pos, level.getRandom()));
    }
}
