/*
 * Exposes BreedGoal's partner field through a generated getter, which the turtle breeding hook
 * uses.
 */
package com.ixbevik.mixin.accessor;

import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BreedGoal.class)
public interface BreedGoalAccessor {

    @Accessor("partner")
    Animal ixbevik$getPartner();
}
