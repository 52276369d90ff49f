// Stand-in for NeoForge's IBlockExtension: only what this mod overrides.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public interface IBlockExtension {
    default boolean isStickyBlock(BlockState state) {
        return state.is(Blocks.SLIME_BLOCK);
    }
}
