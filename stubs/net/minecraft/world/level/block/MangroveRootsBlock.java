// Stand-in for Minecraft's MangroveRootsBlock: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class MangroveRootsBlock extends Block {
    public MangroveRootsBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
