/*
 * Keeps pigs from floating when their block position holds the mire block or mire fluid, source or
 * flowing; elsewhere the normal float check decides.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModFluids;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class CustomPigFloatGoal extends FloatGoal {
    private final Mob mob;

    public CustomPigFloatGoal(Mob mob) {
        super(mob);
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        // Only the block at the mob's feet is checked, so mire at other heights does not stop
        // floating.
        BlockState state = mob.level().getBlockState(mob.blockPosition());
        FluidState fluid = mob.level().getFluidState(mob.blockPosition());

        boolean isMire = state.is(ModBlocks.MIRE_BLOCK.get()) ||
                         fluid.getType() == ModFluids.MIRE_SOURCE.get() ||
                         fluid.getType() == ModFluids.MIRE_FLOWING.get();

        if (isMire) {
            return false; // Pigs will sink in mire instead of floating
        }

        return super.canUse();
    }
}
