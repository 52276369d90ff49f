// Stand-in for Minecraft's Fluid: only what this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    public FluidState defaultFluidState() {
        return new FluidState(this, 0);
    }

    public boolean isSource(FluidState state) {
        return false;
    }

    /**
     * Abstract in Minecraft; here any fluid not overriding it gives air.
     */
    protected BlockState createLegacyBlock(FluidState state) {
        return Blocks.AIR.defaultBlockState();
    }
}
