// Stand-in for Minecraft's FlowingFluid: its source and flowing forms.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    public FluidState getSource(boolean falling) {
        return new FluidState(getSource(), 8);
    }

    public FluidState getFlowing(int amount, boolean falling) {
        return new FluidState(getFlowing(), amount);
    }

    @Override
    public FluidState defaultFluidState() {
        return isSource(null) ? getSource(false) : getFlowing(7, false);
    }

    @Override
    public boolean isSource(FluidState state) {
        return this == getSource();
    }

    /**
     * Minecraft adds 8 here for falling fluid; this stub has no falling flag.
     */
    protected static int getLegacyLevel(FluidState state) {
        return state.isSource() ? 0 : 8 - Math.min(state.getAmount(), 8);
    }
}
