/*
 * Holds the source and flowing forms of the mire fluid as nested subclasses of NeoForge's
 * BaseFlowingFluid. Each form only passes its Properties up to the parent, and the private
 * constructor stops the holder itself from being instantiated.
 */
package com.ixbevik.common.fluid;

import net.neoforged.neoforge.fluids.BaseFlowingFluid;

/**
 * The mire fluid. Both forms share one properties object (ModFluids.MIRE_PROPERTIES).
 */
public final class MireFluid {
    private MireFluid() {
    }

    public static class Source extends BaseFlowingFluid.Source {
        public Source(Properties properties) {
            super(properties);
        }
    }

    public static class Flowing extends BaseFlowingFluid.Flowing {
        public Flowing(Properties properties) {
            super(properties);
        }
    }
}
