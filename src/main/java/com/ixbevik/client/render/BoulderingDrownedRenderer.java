/*
 * Draws the bouldering drowned with the zombie renderer's behaviour, a fixed texture and an extra
 * outer layer. Its body uses the mod's own model layer, and its inner and outer armor use the
 * vanilla zombie armor layers. While the entity swims, the renderer adds a pitch rotation on top
 * of the inherited rotations, scaled by the swim amount interpolated for the partial tick.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.layer.BoulderingDrownedOuterLayer;
import com.ixbevik.client.model.BoulderingDrownedModel;
import com.ixbevik.common.entity.BoulderingDrowned;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.DrownedModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractZombieRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BoulderingDrownedRenderer extends AbstractZombieRenderer<BoulderingDrowned, DrownedModel<BoulderingDrowned>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/bouldering_drowned/bouldering_drowned.png");

    public BoulderingDrownedRenderer(EntityRendererProvider.Context context) {
        // All three models are BoulderingDrownedModel instances: the body is baked from the mod
        // layer, and the inner and outer armor from the vanilla zombie armor layers.
        super(context, new BoulderingDrownedModel<>(context.bakeLayer(ModModelLayers.BOULDERING_DROWNED)), new BoulderingDrownedModel<>(context.bakeLayer(ModelLayers.ZOMBIE_INNER_ARMOR)), new BoulderingDrownedModel<>(context.bakeLayer(ModelLayers.ZOMBIE_OUTER_ARMOR)));
        addLayer(new BoulderingDrownedOuterLayer(this, context.getModelSet()));
    }

    @Override
    public ResourceLocation getTextureLocation(BoulderingDrowned entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(BoulderingDrowned entity, PoseStack poseStack, float ageInTicks, float rotationYBody, float partialTick, float scale) {
        // The inherited rotations are applied first, so the swim tilt composes on top of them.
        super.setupRotations(entity, poseStack, ageInTicks, rotationYBody, partialTick, scale);
        float swimAmount = entity.getSwimAmount(partialTick);
        // At a swim amount of zero no extra rotation is added, so the pose on land is left
        // unchanged.
        if (swimAmount > 0.0F) {
            // Blends from 0 toward -10 - getXRot() by swimAmount; with getXRot() = 20 and
            // swimAmount 0.5 this gives -15.
            float tilt = Mth.lerp(swimAmount, 0.0F, -10.0F - entity.getXRot());
            // Passes half of getBbHeight() as the y argument, which ties the rotation to the entity's
            // own height.
            poseStack.rotateAround(Axis.XP.rotationDegrees(tilt), 0.0F, entity.getBbHeight() / 2.0F, 0.0F);
        }
    }
}
