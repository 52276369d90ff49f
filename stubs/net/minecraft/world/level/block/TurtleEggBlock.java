// Stand-in for Minecraft's TurtleEggBlock: only what this mod's mixin names; no hatching engine.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class TurtleEggBlock extends Block {
    public TurtleEggBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * This is empty, while Minecraft's random tick cracks and hatches eggs on sand.
     */
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    private void decreaseEggs(Level level, BlockPos pos, BlockState state) {
    }
}
