package com.ixbevik.mixin;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the four protected legs of QuadrupedModel, so PigRenderHooks can swing them.
 */
@Mixin(QuadrupedModel.class)
public interface QuadrupedModelAccessor {
    @Accessor("rightHindLeg")
    ModelPart getRightHindLeg();

    @Accessor("leftHindLeg")
    ModelPart getLeftHindLeg();

    @Accessor("rightFrontLeg")
    ModelPart getRightFrontLeg();

    @Accessor("leftFrontLeg")
    ModelPart getLeftFrontLeg();
}
