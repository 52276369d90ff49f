/*
 * Tests the mire fluid block in a new ServerLevel for each test. It checks three things: how a
 * placed mire block acts on entities inside it, which block it turns into when water or lava
 * touches it, and how the mire bucket and mirelogged mangrove roots carry a mire source. Placement
 * uses setBlock with flag 3, so neighbour updates fire. One test depends on this, where mire
 * placed earlier reacts to water set down beside it later.
 */
package com.ixbevik.common.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.MireUtils;
import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModFluids;
import com.ixbevik.common.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MireBlockTest {
    @BeforeAll
    static void load() {
        // Runs once before any test in the class, and every test below reads registry entries
        // through get() after it.
        host.Launcher.load();
    }

    @Test
    void mireSlowsEntitiesButNotPigsAndCatchesALanding() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        // Flag 3 is the usual vanilla pair of block update and client notify.
        level.setBlock(pos, ModBlocks.MIRE_BLOCK.get().defaultBlockState(), 3);
        Cow cow = EntityType.COW.create(level);
        Pig pig = EntityType.PIG.create(level);
        cow.fallDistance = 3.0F;
        cow.setDeltaMovement(new Vec3(0.0, -0.5, 0.0));
        // Calling entityInside directly checks only the block's own effect. The cow comes in with
        // 3.0 fall distance and is falling at -0.5; the pig gets the same call.
        level.getBlockState(pos).entityInside(level, pos, cow);
        level.getBlockState(pos).entityInside(level, pos, pig);
        // A fall distance of 0 means the mire caught the landing.
        assertEquals(0.0F, cow.fallDistance);
        cow.move(MoverType.SELF, new Vec3(1.0, 0.0, 0.0));
        pig.move(MoverType.SELF, new Vec3(1.0, 0.0, 0.0));
        // A 1.0 step on x that ends at 0.45 means the cow's movement is scaled to 0.45. The pig's
        // full 1.0 shows pigs are left unslowed.
        assertEquals(0.45, cow.getX(), 1.0E-6);
        assertEquals(1.0, pig.getX(), 1.0E-6);

        // Puts the pig at the centre of the mire block at y 64.
        pig.moveTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        assertTrue(MireUtils.isPigInMire(pig));
        // The roots swapped in at the same spot still count, so isPigInMire accepts the roots'
        // mire fluid as well as the mire block itself.
        level.setBlock(pos, ModBlocks.MIRELOGGED_MANGROVE_ROOTS.get().defaultBlockState(), 3);
        assertTrue(MireUtils.isPigInMire(pig));
    }

    @Test
    void waterAndLavaHardenMireOnTheirSides() {
        ServerLevel level = new ServerLevel();
        BlockState source = ModBlocks.MIRE_BLOCK.get().defaultBlockState();
        // LEVEL 0 is a source in vanilla liquids, so level 3 gives a flowing mire state.
        BlockState flowing = source.setValue(LiquidBlock.LEVEL, 3);
        // Each case sits 10 blocks apart on x, so no earlier placement is a neighbour of a later
        // one. Water on the east side turns a source into mud.
        assertEquals(Blocks.MUD, mix(level, new BlockPos(0, 64, 0), Blocks.WATER, new BlockPos(1, 64, 0), source));
        // Lava on the north side (z - 1) of a source gives coarse dirt. Lava above a flowing state
        // gives packed mud.
        assertEquals(Blocks.COARSE_DIRT, mix(level, new BlockPos(10, 64, 0), Blocks.LAVA, new BlockPos(10, 64, -1), source));
        assertEquals(Blocks.PACKED_MUD, mix(level, new BlockPos(20, 64, 0), Blocks.LAVA, new BlockPos(20, 65, 0), flowing));
        // Water below is not looked at.
        assertEquals(ModBlocks.MIRE_BLOCK.get(), mix(level, new BlockPos(30, 64, 0), Blocks.WATER, new BlockPos(30, 63, 0), source));

        // Water poured beside mire already there reaches it through the neighbour update.
        BlockPos old = new BlockPos(40, 64, 0);
        // Here the mire is placed first. The water's own setBlock must set off the change through
        // the neighbour update it sends.
        level.setBlock(old, source, 3);
        level.setBlock(old.west(), Blocks.WATER.defaultBlockState(), 3);
        assertEquals(Blocks.MUD, level.getBlockState(old).getBlock());
    }

    /**
     * Places the fluid before the mire, so the mire's placement already sees its neighbour.
     * Returns whatever block is at pos afterward.
     */
    private static Block mix(ServerLevel level, BlockPos pos, Block fluid, BlockPos fluidPos, BlockState mire) {
        level.setBlock(fluidPos, fluid.defaultBlockState(), 3);
        level.setBlock(pos, mire, 3);
        return level.getBlockState(pos).getBlock();
    }

    @Test
    void bucketPlacesASourceAndMireloggedRootsHoldOne() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        // Null is passed for the player and the hit result. A true result means the bucket put its
        // contents at pos.
        assertTrue(((BucketItem) ModItems.MIRE_BUCKET.get()).emptyContents(null, level, pos, null));
        assertSame(ModBlocks.MIRE_BLOCK.get(), level.getBlockState(pos).getBlock());
        FluidState placed = level.getFluidState(pos);
        assertSame(ModFluids.MIRE_SOURCE.get(), placed.getType());
        assertTrue(placed.isSource());

        // Read from the default state with no level, so the roots hold a full mire source from the
        // start.
        FluidState roots = ModBlocks.MIRELOGGED_MANGROVE_ROOTS.get().defaultBlockState().getFluidState();
        assertSame(ModFluids.MIRE_SOURCE.get(), roots.getType());
        assertTrue(roots.isSource());
    }
}
