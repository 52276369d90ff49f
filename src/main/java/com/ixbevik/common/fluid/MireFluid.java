package com.ixbevik.common.fluid;

import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

/**
 * The mire fluid. Both forms share one properties object (ModFluids.MIRE_PROPERTIES).
 */
public abstract class MireFluid extends BaseFlowingFluid {
    protected MireFluid(Properties properties) {
        super(properties);
    }

    public static class Source extends MireFluid {
        public Source(Properties properties) {
            super(properties);
        }

        @Override
        public boolean isSource(FluidState state) {
            return true;
        }
    }

    public static class Flowing extends MireFluid {
        public Flowing(Properties properties) {
            super(properties);
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }
    }
}
