/*
 * Mangrove roots that report a still, non-falling mire source as their fluid whatever their block
 * state, so they always behave as filled with mire.
 */
package com.ixbevik.common.block;

import com.ixbevik.common.ModFluids;

import net.minecraft.world.level.block.MangroveRootsBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class MireloggedMangroveRootsBlock extends MangroveRootsBlock {
    public MireloggedMangroveRootsBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return ModFluids.MIRE_SOURCE.get().getSource(false);
    }
}
