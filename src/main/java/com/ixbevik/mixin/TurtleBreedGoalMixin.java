/*
 * When a turtle breeding goal breeds, hands the goal's own turtle and its partner to
 * TurtleEggGeneticsData.recordPendingParents, so the pair is on record for egg genetics.
 */
package com.ixbevik.mixin;

import com.ixbevik.common.TurtleEggGeneticsData;
import com.ixbevik.mixin.accessor.BreedGoalAccessor;

import net.minecraft.world.entity.animal.Turtle;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.entity.animal.Turtle$TurtleBreedGoal")
public abstract class TurtleBreedGoalMixin {

    @Shadow @Final private Turtle turtle;

    @Inject(method = "breed()V", at = @At("HEAD"))
    private void eba$recordParentsForEggGenetics(CallbackInfo ci) {
        // The partner field sits on BreedGoal, so it is read through the accessor interface
        // applied to that class.
        BreedGoalAccessor accessor = (BreedGoalAccessor) (Object) this;

        // The pattern test also fails on a null partner, so recording happens only when both
        // turtles exist.
        if (this.turtle == null || !(accessor.ixbevik$getPartner() instanceof Turtle parentB)) {
            return;
        }

        TurtleEggGeneticsData.recordPendingParents(this.turtle, parentB);
    }
}
