package com.ixbevik.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlimeBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A slime block whose stickiness follows redstone. POWERED is kept equal to the block's signal by
 * TropicalSlimeBlockHooks before a piston moves.
 */
public class TropicalSlimeBlock extends SlimeBlock {
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public TropicalSlimeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.defaultBlockState().setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWERED);
    }

    /**
     * A piston drags neighbouring blocks along with this one only while it is powered.
     */
    @Override
    public boolean isStickyBlock(BlockState state) {
        return state.getValue(POWERED);
    }
}
