package com.ixbevik.mixin;

import com.ixbevik.common.TurtleEggGeneticsData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "net.minecraft.world.entity.animal.Turtle$TurtleLayEggGoal")
public abstract class TurtleLayEggGoalMixin {

    @Shadow @Final private Turtle turtle;

    /**
     * Wraps the placing of the eggs, so the parents recorded at breeding move to the nest at the
     * position the eggs are placed. The redirect must still place the block itself.
     */
    @Redirect(
            method = "tick()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"
            )
    )
    private boolean eba$transferParentsToNest(Level level, BlockPos pos, BlockState state, int flags) {
        boolean placed = level.setBlock(pos, state, flags);
        if (level instanceof ServerLevel serverLevel) {
            TurtleEggGeneticsData.transferPendingParentsToNest(this.turtle, serverLevel, pos);
        }
        return placed;
    }
}
