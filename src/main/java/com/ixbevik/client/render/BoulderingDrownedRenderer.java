package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.layer.BoulderingDrownedOuterLayer;
import com.ixbevik.client.model.BoulderingDrownedModel;
import com.ixbevik.common.entity.BoulderingDrowned;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractZombieRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws the drowned variant on zombie models, with an outer layer on top.
 */
public class BoulderingDrownedRenderer extends AbstractZombieRenderer<BoulderingDrowned, ZombieModel<BoulderingDrowned>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/bouldering_drowned/bouldering_drowned.png");

    public BoulderingDrownedRenderer(EntityRendererProvider.Context context) {
        // Only the main model uses the mod's own layer; the other two are built from vanilla
        // layers.
        super(context, new BoulderingDrownedModel<>(context.m_174023_(ModModelLayers.BOULDERING_DROWNED)), new BoulderingDrownedModel<>(context.m_174023_(ModelLayers.f_171226_)), new BoulderingDrownedModel<>(context.m_174023_(ModelLayers.f_171227_)));
        m_115326_(new BoulderingDrownedOuterLayer(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(BoulderingDrowned entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7523_(BoulderingDrowned entity, PoseStack poseStack, float ageInTicks, float rotationYBody, float partialTick) {
        // The tilt is added after the inherited rotations, so it goes on top of them.
        super.m_7523_(entity, poseStack, ageInTicks, rotationYBody, partialTick);
        float swimAmount = entity.m_20998_(partialTick);
        // With a value of 0 or less, no extra rotation is applied.
        if (swimAmount > 0.0F) {
            // Blends from 0 toward -10 - m_146909_() by swimAmount; with m_146909_() = 20 and
            // swimAmount 0.5 this gives -15.
            float tilt = Mth.m_14179_(swimAmount, 0.0F, -10.0F - entity.m_146909_());
            // Passes half of m_20206_() as the y argument, which ties the rotation to the entity's
            // own height.
            poseStack.m_272245_(Axis.f_252529_.m_252977_(tilt), 0.0F, entity.m_20206_() / 2.0F, 0.0F);
        }
    }
}
