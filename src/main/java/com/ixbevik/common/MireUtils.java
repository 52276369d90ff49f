/*
 * Reports whether a pig is in mire by checking the single block at its position: either the mire
 * block itself, or mire fluid that is a source or flowing.
 */
package com.ixbevik.common;

import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.material.FluidState;

public final class MireUtils {
    private MireUtils() {
    }

    public static boolean isPigInMire(Pig pig) {
        FluidState fluidState = pig.level().getFluidState(pig.blockPosition());
        boolean inMireFluid = fluidState.getType() == ModFluids.MIRE_SOURCE.get()
            || fluidState.getType() == ModFluids.MIRE_FLOWING.get();

        return pig.level().getBlockState(pig.blockPosition()).is(ModBlocks.MIRE_BLOCK.get())
            || inMireFluid;
    }
}
