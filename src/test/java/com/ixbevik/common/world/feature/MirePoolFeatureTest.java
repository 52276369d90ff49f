/*
 * Exercises the mire pool and mangrove mire pool world features on flat test ground. Each feature
 * is placed from y 70 with fixed seeds. The plain pool must turn only the top dirt layer into mire
 * and border each mire cell with mire or a rim block. It must refuse a site under a roof or under
 * water. The mangrove test registers a small tree under the mangrove configured-feature key that
 * records where its trunk stands. The mangrove pool must then dig a mud-lined bowl of mire around
 * that tree and turn its roots mirelogged. It must refuse to build when there is a hollow beneath
 * the bowl.
 */
package com.ixbevik.common.world.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModFeatures;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.TreeFeatures;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MirePoolFeatureTest {
    /**
     * Blocks allowed beside a mire cell at the edge of the pool; any other horizontal neighbour
     * fails the ring check.
     */
    private static final List<Block> RIM = List.of(Blocks.DIRT, Blocks.PACKED_MUD, Blocks.COARSE_DIRT, Blocks.PODZOL, Blocks.MUD);

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * Builds nine solid dirt layers, from y 55 through y 63, over x and z from -12 to 12. The top
     * surface is therefore y 63, with dirt below it for the mangrove bowl to dig into.
     */
    static ServerLevel ground() {
        ServerLevel level = new ServerLevel();
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                for (int y = 55; y <= 63; y++) {
                    level.setBlock(new BlockPos(x, y, z), Blocks.DIRT.defaultBlockState(), 2);
                }
            }
        }
        return level;
    }

    /**
     * Places the feature with no chunk generator and a seeded random source, so each seed gives a
     * repeatable layout. The origin at y 70 lies seven blocks above the top dirt layer.
     */
    static boolean place(Feature<NoneFeatureConfiguration> feature, ServerLevel level, long seed) {
        return feature.place(new FeaturePlaceContext<>(Optional.empty(), level, null, RandomSource.create(seed),
                new BlockPos(0, 70, 0), NoneFeatureConfiguration.INSTANCE));
    }

    /**
     * Counts the mire blocks in the single layer y across the whole 25 by 25 test area.
     */
    static int countMire(ServerLevel level, int y) {
        int count = 0;
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                if (level.getBlockState(new BlockPos(x, y, z)).is(ModBlocks.MIRE_BLOCK.get())) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    void mirePoolReplacesTheTopLayerAndRingsIt() {
        // Five seeds cover different random pool shapes, and each seed gets fresh ground so an
        // earlier pool cannot affect the next.
        for (long seed = 0; seed < 5; seed++) {
            ServerLevel level = ground();
            assertTrue(place(ModFeatures.MIRE_POOL.get(), level, seed));
            // At least five mire cells at y 63 and none at y 62 show that the pool replaced only
            // the top dirt layer.
            assertTrue(countMire(level, 63) >= 5);
            assertEquals(0, countMire(level, 62));
            for (int x = -12; x <= 12; x++) {
                for (int z = -12; z <= 12; z++) {
                    BlockPos pos = new BlockPos(x, 63, z);
                    if (level.getBlockState(pos).is(ModBlocks.MIRE_BLOCK.get())) {
                        // Each of the four horizontal neighbours of a mire cell must be mire or a
                        // rim block. The block is passed as the failure message so that a bad
                        // neighbour is named.
                        for (Direction dir : Direction.Plane.HORIZONTAL) {
                            Block side = level.getBlockState(pos.relative(dir)).getBlock();
                            assertTrue(side == ModBlocks.MIRE_BLOCK.get() || RIM.contains(side), side.toString());
                        }
                    }
                }
            }
        }
    }

    @Test
    void mirePoolRefusesACoveredOrFloodedSite() {
        ServerLevel level = ground();
        // A roof one block over the ground, open only above the origin.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                // Every column except the origin's gets dirt at y 64, which leaves a single
                // opening directly above the origin.
                if (x != 0 || z != 0) {
                    level.setBlock(new BlockPos(x, 64, z), Blocks.DIRT.defaultBlockState(), 2);
                }
            }
        }
        // The covered site must be refused, with no mire written to the top layer.
        assertFalse(place(ModFeatures.MIRE_POOL.get(), level, 1));
        assertEquals(0, countMire(level, 63));

        // A shallow pond over the ground.
        ServerLevel pond = ground();
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                // Water covers the whole layer at y 64, one block deep over all the ground.
                pond.setBlock(new BlockPos(x, 64, z), Blocks.WATER.defaultBlockState(), 2);
            }
        }
        assertFalse(place(ModFeatures.MIRE_POOL.get(), pond, 1));
        assertEquals(0, countMire(pond, 63));
    }

    @Test
    void mangrovePoolFillsAMudLinedBowlWithMireAroundTheTree() {
        // A one-element array lets the anonymous feature record the trunk position for the
        // assertions after placement.
        BlockPos[] trunk = new BlockPos[1];
        Feature<NoneFeatureConfiguration> tree = new Feature<>(NoneFeatureConfiguration.CODEC) {
            @Override
            public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
                trunk[0] = context.origin();
                // The trunk is basalt, with mangrove roots to its east and muddy mangrove roots to
                // its west, so the test can check afterwards which blocks the pool converted.
                context.level().setBlock(trunk[0], Blocks.BASALT.defaultBlockState(), 2);
                context.level().setBlock(trunk[0].east(), Blocks.MANGROVE_ROOTS.defaultBlockState(), 2);
                context.level().setBlock(trunk[0].west(), Blocks.MUDDY_MANGROVE_ROOTS.defaultBlockState(), 2);
                return true;
            }
        };
        // The trunk assertions below hold only if the mangrove pool places the feature found under
        // this key.
        Registry.byKey(Registries.CONFIGURED_FEATURE).add(TreeFeatures.MANGROVE.location(), new ConfiguredFeature<>(tree, NoneFeatureConfiguration.INSTANCE));
        // Each of three seeds gets fresh ground, but the registered tree and the trunk slot are
        // shared across them.
        for (long seed = 0; seed < 3; seed++) {
            ServerLevel level = ground();
            assertTrue(place(ModFeatures.MANGROVE_MIRE_POOL.get(), level, seed));
            int bottom = 0;
            for (int x = -12; x <= 12; x++) {
                for (int z = -12; z <= 12; z++) {
                    // Layer y 60 is the bowl's floor, and each mire cell there must rest on mud at
                    // y 59.
                    if (level.getBlockState(new BlockPos(x, 60, z)).is(ModBlocks.MIRE_BLOCK.get())) {
                        bottom++;
                        assertEquals(Blocks.MUD, level.getBlockState(new BlockPos(x, 59, z)).getBlock());
                    }
                }
            }
            // A radius-3 disk of 29 cells, less the trunk and its two roots.
            assertTrue(bottom >= 26);
            // The top layer must hold more mire than the floor, so the bowl is wider at the
            // surface than at the bottom.
            assertTrue(countMire(level, 63) > bottom);
            // The tree is planted on the bowl floor at y 60. Its trunk stays basalt on mud, and
            // both of its roots become mirelogged roots.
            assertEquals(60, trunk[0].getY());
            assertEquals(Blocks.BASALT, level.getBlockState(trunk[0]).getBlock());
            assertEquals(Blocks.MUD, level.getBlockState(trunk[0].below()).getBlock());
            assertEquals(ModBlocks.MIRELOGGED_MANGROVE_ROOTS.get(), level.getBlockState(trunk[0].east()).getBlock());
            assertEquals(ModBlocks.MIRELOGGED_MANGROVE_ROOTS.get(), level.getBlockState(trunk[0].west()).getBlock());
        }
    }

    @Test
    void mangrovePoolRefusesACaveUnderTheBowl() {
        ServerLevel level = ground();
        // Clearing one cell at y 61 under the origin leaves a hollow where the bowl would be dug.
        level.setBlock(new BlockPos(0, 61, 0), Blocks.AIR.defaultBlockState(), 2);
        assertFalse(place(ModFeatures.MANGROVE_MIRE_POOL.get(), level, 1));
        assertEquals(0, countMire(level, 63));
        // The refused pool must leave the surface above the hollow as dirt.
        assertEquals(Blocks.DIRT, level.getBlockState(new BlockPos(0, 63, 0)).getBlock());
    }
}
