/*
 * Presses a small flat patch of mire into the surface during world generation. The single place
 * method walks down from the context origin to solid ground, merges two to four small circles into
 * one layer of positions at that height, and collects their outside horizontal neighbours as a
 * rim. Every pool and rim cell must be solid, with no fluid and nothing solid but leaves above it,
 * before anything is written; then each pool cell becomes mire over a solid base and the rim is
 * restyled with random ground blocks and flowers.
 */
package com.ixbevik.common.world.feature;

import com.ixbevik.common.ModBlocks;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class MirePoolFeature extends Feature<NoneFeatureConfiguration> {
    public MirePoolFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    /**
     * Returns false with nothing written when no solid ground is found above the floor limit or
     * any pool or rim cell fails validation, and true once the pool is placed.
     */
    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        // Find the surface by scanning downwards
        while (origin.getY() > level.getMinBuildHeight() + 3) {
            // Water does not end this scan, so the search sinks through water and leaves to the
            // first other solid-rendering block, stopping three blocks above the world floor.
            BlockState below = level.getBlockState(origin.below());
            if (below.isSolidRender(level, origin.below())) {
                if (below.is(BlockTags.LEAVES)) {
                    origin = origin.below();
                } else {
                    break;
                }
            } else {
                origin = origin.below();
            }
        }

        // Moves onto the block that stopped the scan, so the pool replaces that ground layer
        // rather than sitting on top of it.
        origin = origin.below();

        // Ensure we are on a solid block
        BlockState support = level.getBlockState(origin);
        // Reached when the scan hit the floor limit without finding solid ground.
        if (!support.isSolidRender(level, origin)) {
            return false;
        }

        // Pool dimensions - Irregular, touching pool
        int numCircles = 2 + random.nextInt(3); // 2-4 overlapping circles
        // A set, so cells shared by overlapping circles are stored once; all of them sit at origin
        // height.
        Set<BlockPos> poolPositions = new HashSet<>();

        for (int i = 0; i < numCircles; i++) {
            int radius = 1 + random.nextInt(2); // Radius 1-2
            int offsetX = random.nextInt(3) - 1; // Offset -1 to 1
            int offsetZ = random.nextInt(3) - 1;

            BlockPos currentCenter = origin.offset(offsetX, 0, offsetZ);
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    // Radius 1 gives a five-cell plus shape and radius 2 a 13-cell disc, since a
                    // corner such as (2,1) sums to 5, above 4.
                    if (x * x + z * z <= radius * radius) { // Circular check
                        poolPositions.add(currentCenter.offset(x, 0, z));
                    }
                }
            }
        }

        if (poolPositions.isEmpty())
            return false;

        // Validate that the entire bottom is supported and has air above
        Set<BlockPos> borderPositions = new HashSet<>();
        for (BlockPos pos : poolPositions) {
            // Air above pool positions
            BlockState above = level.getBlockState(pos.above());
            // A cell fails if something solid other than leaves covers it, or if any fluid,
            // flowing or in a waterlogged block, sits above it.
            if ((above.isSolidRender(level, pos.above()) && !above.is(BlockTags.LEAVES)) || !above.getFluidState().isEmpty()) {
                return false;
            }
            // Solid bottom at pool level (digging into ground)
            if (!level.getBlockState(pos).isSolidRender(level, pos)) {
                return false;
            }

            // Check border possibilities
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                // Rim cells are gathered in the same pass as horizontal neighbours that lie
                // outside the pool.
                BlockPos neighbor = pos.relative(dir);
                if (!poolPositions.contains(neighbor)) {
                    borderPositions.add(neighbor);
                }
            }
        }

        // Validate Border: Need air above and solid ground
        for (BlockPos pos : borderPositions) {
            // Each rim cell must itself be solid, with no fluid and nothing solid above it except
            // leaves.
            BlockState above = level.getBlockState(pos.above());
            if ((above.isSolidRender(level, pos.above()) && !above.is(BlockTags.LEAVES)) || !above.getFluidState().isEmpty())
                return false;
            if (!level.getBlockState(pos).isSolidRender(level, pos))
                return false;
        }

        // Dig and Fill with Mire Blocks
        for (BlockPos pos : poolPositions) {
            // Don't place if water/lava
            BlockState currentState = level.getBlockState(pos);
            if (currentState.is(Blocks.WATER) || currentState.is(Blocks.LAVA))
                continue;

            // Replace surface layer
            BlockPos digPos = pos;
            // Ensure support
            if (!level.getBlockState(digPos.below()).isSolidRender(level, digPos.below())) {
                // Mud is written under a cell only when the block below is not solid-rendering, so
                // the mire never sits over a gap.
                level.setBlock(digPos.below(), Blocks.MUD.defaultBlockState(), 2);
            }

            // Overwrites the ground cell itself, so the mire surface stays level with the
            // surrounding ground.
            level.setBlock(digPos, ModBlocks.MIRE_BLOCK.get().defaultBlockState(), 2);

            // Clear anything covering the mire
            BlockState upper = level.getBlockState(digPos.above());
            // Validation let only leaves through among solid blocks above, so this clears leaves
            // and replaceable plants over the new mire.
            if (upper.isSolidRender(level, digPos.above()) || upper.is(BlockTags.LEAVES)
                    || upper.is(BlockTags.REPLACEABLE)) {
                level.setBlock(digPos.above(), Blocks.AIR.defaultBlockState(), 2);
            }
        }

        // Decoration: ground blocks on the border, plus Flowers
        List<BlockState> flowers = new ArrayList<>(List.of(
                net.minecraft.world.level.block.Blocks.DANDELION.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.POPPY.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.BLUE_ORCHID.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.ALLIUM.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.AZURE_BLUET.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.RED_TULIP.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.ORANGE_TULIP.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.WHITE_TULIP.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.PINK_TULIP.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.OXEYE_DAISY.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.CORNFLOWER.defaultBlockState(),
                net.minecraft.world.level.block.Blocks.LILY_OF_THE_VALLEY.defaultBlockState(),
                ModBlocks.BUTTERCUP.get().defaultBlockState(),
                ModBlocks.PINK_DAISY.get().defaultBlockState(),
                ModBlocks.MAGENTA_TULIP.get().defaultBlockState()));

        // Add Firefly Bush if available
        var fireflyBushRegistry = BuiltInRegistries.BLOCK
                .getOptional(ResourceLocation.parse("minecraft:firefly_bush"));
        // The firefly bush joins the flower pool only when the block registry resolves that id to
        // a block other than air.
        if (fireflyBushRegistry.isPresent() && fireflyBushRegistry.get() != Blocks.AIR) {
            flowers.add(fireflyBushRegistry.get().defaultBlockState());
        }

        // Rim cells passed the solidity check and are replaced outright by cumulative thresholds:
        // 15% dirt with a possible flower, then 15% each of packed mud, coarse dirt and podzol.
        for (BlockPos pos : borderPositions) {
            BlockState borderState = level.getBlockState(pos);
            // Skip border positions that are already mire
            if (borderState.is(ModBlocks.MIRE_BLOCK.get()))
                continue;

            float r = random.nextFloat();
            if (r < 0.15f) {
                level.setBlock(pos, net.minecraft.world.level.block.Blocks.DIRT.defaultBlockState(), 2);
                BlockPos above = pos.above();
                BlockState aboveState = level.getBlockState(above);
                // A flower is set only over empty, replaceable or leaf cells; otherwise the dirt
                // stays bare.
                if (level.isEmptyBlock(above) || aboveState.is(BlockTags.REPLACEABLE) || aboveState.is(BlockTags.LEAVES)) {
                    level.setBlock(above, flowers.get(random.nextInt(flowers.size())), 2);
                }
            } else if (r < 0.30f) {
                level.setBlock(pos, net.minecraft.world.level.block.Blocks.PACKED_MUD.defaultBlockState(), 2);
            } else if (r < 0.45f) {
                level.setBlock(pos, net.minecraft.world.level.block.Blocks.COARSE_DIRT.defaultBlockState(), 2);
            } else if (r < 0.60f) {
                level.setBlock(pos, net.minecraft.world.level.block.Blocks.PODZOL.defaultBlockState(), 2);
            } else { // 40% chance of mud
                level.setBlock(pos, net.minecraft.world.level.block.Blocks.MUD.defaultBlockState(), 2);
            }
        }

        return true;
    }
}
