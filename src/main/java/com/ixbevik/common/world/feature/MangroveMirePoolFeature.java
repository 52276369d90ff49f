/*
 * Carves a shallow bowl into the ground during world generation, grows a mangrove in it and packs
 * it with mire. The single place method walks down from the context origin to ground or water,
 * builds four stacked layers of block positions from two or three overlapping circles, and rejects
 * the spot unless the cover, rim and underground checks all pass. Blocks are written only after
 * every check passes: the bowl is emptied and lined with mud from outside, the vanilla mangrove
 * tree is placed at its bottom, roots and filler inside the bowl become the mod's mire blocks, and
 * the rim is restyled with random ground blocks and flowers.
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
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.TreeFeatures;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class MangroveMirePoolFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Takes no configuration; the codec is only handed on to Feature.
     */
    public MangroveMirePoolFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    /**
     * Returns false with nothing written when no ground or water is found above the floor limit or
     * any validation fails, and true once the pool has been built.
     */
    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        // Find ground
        while (origin.getY() > level.getMinBuildHeight() + 6) {
            // The scan stops at the first solid-rendering or water block below origin but keeps
            // descending through leaves, so a canopy is not taken for ground; it also gives up six
            // blocks above the world floor.
            BlockState below = level.getBlockState(origin.below());
            if (below.isSolidRender(level, origin.below()) || below.is(Blocks.WATER)) {
                if (below.is(BlockTags.LEAVES)) {
                    origin = origin.below();
                } else {
                    break;
                }
            } else {
                origin = origin.below();
            }
        }
        // Steps onto the block that stopped the scan, so origin is now the ground or water block
        // itself and layer 0 of the bowl sits at its height.
        origin = origin.below();

        BlockState support = level.getBlockState(origin);
        // If the scan ran out at the floor limit, this block can be air or anything else, which
        // ends the attempt.
        if (!support.isSolidRender(level, origin) && !support.is(Blocks.WATER)) {
            return false;
        }

        // Setup Bowl Shape: sizeable but shallow hole with uneven bottom
        int depth = 3; // Bowl depth
        int numCircles = 2 + random.nextInt(2); // 2-3 overlapping circles

        // bowlLayers.get(y) holds the positions y blocks below origin, for y from 0 to depth; each
        // layer is a set, so cells shared by overlapping circles merge.
        List<Set<BlockPos>> bowlLayers = new ArrayList<>();
        for (int i = 0; i <= depth; i++) {
            bowlLayers.add(new HashSet<>());
        }

        // The tree is later rooted under the first circle's center, not under the center of the
        // combined shape.
        BlockPos firstCenter = origin;
        for (int i = 0; i < numCircles; i++) {
            int radius = 4 + random.nextInt(2); // Sizeable radius 4-5
            int offsetX = random.nextInt(4) - 2; // -2 to 1 offset
            int offsetZ = random.nextInt(4) - 2;

            BlockPos currentCenter = origin.offset(offsetX, 0, offsetZ);
            if (i == 0)
                firstCenter = currentCenter;

            for (int y = 0; y <= depth; y++) {
                // Integer halving narrows the circle by one block every two layers: with radius 4,
                // layers 0 and 1 use 4 and layers 2 and 3 use 3, which gives the sloped sides.
                int currentRadius = radius - (y / 2); // Slopes inward
                if (currentRadius < 0)
                    currentRadius = 0;
                for (int x = -currentRadius; x <= currentRadius; x++) {
                    for (int z = -currentRadius; z <= currentRadius; z++) {
                        // Keeps cells within the Euclidean radius; for radius 4 that means x*x+z*z
                        // <= 16, so (4,0) is in and (3,3), at 18, is out.
                        if (x * x + z * z <= currentRadius * currentRadius) {
                            bowlLayers.get(y).add(currentCenter.offset(x, -y, z));
                        }
                    }
                }
            }
        }

        Set<BlockPos> surfacePositions = bowlLayers.get(0);
        if (surfacePositions.isEmpty())
            return false;

        // Accurately identify the outer perimeter of the bowl at Y=0
        Set<BlockPos> borderPositions = new HashSet<>();
        // The rim is every horizontal neighbour of a surface cell that is not itself a surface
        // cell, all at origin height; only layer 0 gets a rim.
        for (BlockPos pos : surfacePositions) {
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos neighbor = pos.relative(dir);
                if (!surfacePositions.contains(neighbor)) {
                    borderPositions.add(neighbor);
                }
            }
        }

        // Validation
        // No surface position may be covered by a solid block (leaves and roots are allowed)
        for (BlockPos pos : surfacePositions) {
            BlockState above = level.getBlockState(pos.above());
            if (above.isSolidRender(level, pos.above()) && !above.is(BlockTags.LEAVES)
                    && !above.is(Blocks.MANGROVE_ROOTS) && !above.is(Blocks.MUDDY_MANGROVE_ROOTS)) {
                return false;
            }
        }
        // All border positions must be supported and air above (except for roots)
        for (BlockPos pos : borderPositions) {
            BlockState above = level.getBlockState(pos.above());
            // Muddy mangrove roots are not exempt here, unlike above surface cells, so a rim
            // covered by them rejects the spot.
            if (above.isSolidRender(level, pos.above()) && !above.is(BlockTags.LEAVES)
                    && !above.is(Blocks.MANGROVE_ROOTS)) {
                return false;
            }
            // Border can be solid ground or water (e.g. on the edge of an existing water
            // body)
            BlockState atBorder = level.getBlockState(pos);
            // A rim cell passes if it is solid or a fluid source; otherwise, as with air or
            // flowing water, the block beneath it must be one of those.
            if (!atBorder.isSolidRender(level, pos) && !atBorder.getFluidState().isSource()) {
                // If it's air, it MUST have solid ground below (muddy border)
                BlockState below = level.getBlockState(pos.below());
                if (!below.isSolidRender(level, pos.below()) && !below.getFluidState().isSource()) {
                    return false;
                }
            }
        }
        // The rest of the bowl must be filled (no caves or lava)
        for (int y = 1; y <= depth; y++) {
            // Layers 1 to depth are underground, and any air or lava in them abandons the
            // placement before a single block is written.
            for (BlockPos pos : bowlLayers.get(y)) {
                BlockState state = level.getBlockState(pos);
                if (state.isAir() || state.is(Blocks.LAVA))
                    return false;
            }
        }

        // Carve the Bowl and Clear Above
        for (int y = 0; y <= depth; y++) {
            for (BlockPos pos : bowlLayers.get(y)) {
                // Only surface cells clear the block directly above, removing solid blocks, leaves
                // and replaceable plants; flag 2 sends each change to clients without updating
                // neighbouring blocks.
                if (y == 0) {
                    BlockPos above = pos.above();
                    BlockState aboveState = level.getBlockState(above);
                    if (aboveState.isSolidRender(level, above) || aboveState.is(BlockTags.LEAVES)
                            || aboveState.is(BlockTags.REPLACEABLE)) {
                        level.setBlock(above, Blocks.AIR.defaultBlockState(), 2);
                    }
                }
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
            }
        }

        // Apply Mud Borders and backing the Bowl
        // We only target blocks that are adjacent to our carved bowl but not part of
        // it
        for (int y = 0; y <= depth; y++) {
            for (BlockPos pos : bowlLayers.get(y)) {
                for (Direction dir : Direction.values()) {
                    BlockPos neighbor = pos.relative(dir);
                    // Turns the neighbour's height back into a layer index: a neighbour at origin
                    // height maps to 0 and one four blocks down maps to 4, which is outside
                    // 0..depth and so counts as outside the bowl.
                    int neighborY = origin.getY() - neighbor.getY();
                    boolean isInBowl = false;
                    if (neighborY >= 0 && neighborY <= depth) {
                        isInBowl = bowlLayers.get(neighborY).contains(neighbor);
                    }

                    if (!isInBowl) {
                        BlockState nState = level.getBlockState(neighbor);
                        // Only cover actual ground or water
                        if ((nState.isSolidRender(level, neighbor) || nState.is(Blocks.WATER))) {
                            // Leave the surface border for the decoration pass
                            if (!borderPositions.contains(neighbor)) {
                                // Every solid or water cell touching the bowl from outside,
                                // including those under layer 3 and along the sloped sides,
                                // becomes mud; rim cells at origin height keep their state.
                                level.setBlock(neighbor, Blocks.MUD.defaultBlockState(), 2);
                            }
                        }
                    }
                }
            }
        }

        // Place Mangrove Tree
        BlockPos treeBottomPos = firstCenter.below(depth);
        // The vanilla mangrove configured feature is looked up in the level's registry; if it is
        // absent the tree step is skipped and the rest still runs.
        Holder<ConfiguredFeature<?, ?>> mangroveFeature = level.registryAccess()
                .registryOrThrow(Registries.CONFIGURED_FEATURE)
                .getHolder(TreeFeatures.MANGROVE).orElse(null);

        if (mangroveFeature != null) {
            // treeBottomPos is the deepest layer under the first center, now air; the block
            // beneath it is forced to mud and the tree is placed there with the same random
            // source.
            level.setBlock(treeBottomPos.below(), Blocks.MUD.defaultBlockState(), 2);
            mangroveFeature.value().place(level, context.chunkGenerator(), random, treeBottomPos);
        }

        // Finalize replacements using Solid Mire for everything
        for (int y = 0; y <= depth; y++) {
            // Runs after the tree so that roots it grew into the emptied bowl become mirelogged
            // roots and every remaining air, ground, leaf or replaceable cell becomes mire; other
            // blocks, such as mangrove logs, are left in place.
            for (BlockPos pos : bowlLayers.get(y)) {
                BlockState current = level.getBlockState(pos);

                // Turn mangrove roots inside the bowl into mirelogged roots
                if (current.is(Blocks.MANGROVE_ROOTS) || current.is(Blocks.MUDDY_MANGROVE_ROOTS)) {
                    level.setBlock(pos, ModBlocks.MIRELOGGED_MANGROVE_ROOTS.get().defaultBlockState(), 2);
                    continue;
                }

                // Replace any ground, leaves, or air with Solid Mire.
                if (current.isAir() || current.is(Blocks.MUD) || current.is(Blocks.DIRT)
                        || current.is(Blocks.GRASS_BLOCK) || current.is(BlockTags.LEAVES)
                        || current.is(BlockTags.REPLACEABLE)) {
                    level.setBlock(pos, ModBlocks.MIRE_BLOCK.get().defaultBlockState(), 2);
                }
            }
        }

        // Decorate the Border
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

        // Rim cells were never carved or mudded, so each is restyled here: a float under 0.15
        // gives dirt with a flower, packed mud, coarse dirt and podzol each take the next 0.15,
        // and the last 0.40 gives mud.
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
            } else {
                level.setBlock(pos, net.minecraft.world.level.block.Blocks.MUD.defaultBlockState(), 2);
            }
        }

        // Reaching here means blocks were written, whether or not the tree was placed.
        return true;
    }
}
