// Stand-in for Minecraft's SlimeBlock: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SlimeBlock extends Block {
    public SlimeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
