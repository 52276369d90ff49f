// Stand-in for Minecraft's BaseCoralPlantTypeBlock: only what this mod's mixin names.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseCoralPlantTypeBlock extends Block {
    protected BaseCoralPlantTypeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    protected static boolean scanForWater(BlockState state, BlockGetter level, BlockPos pos) {
        // This always returns false, while Minecraft reports water when the block is waterlogged
        // or next to water.
        return false;
    }
}
