/*
 * Draws a second, spotted texture over the horned sheep by rendering the parent model again. It
 * uses whatever pose the parent renderer has already set for this frame, so this layer bakes and
 * animates no model of its own.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.model.HornedSheepModel;
import com.ixbevik.common.entity.HornedSheep;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the spots texture over the horned sheep's body with the parent model, so the spots follow
 * its pose. Invisible sheep get no spots.
 */
public class HornedSheepSpotsLayer extends RenderLayer<HornedSheep, HornedSheepModel<HornedSheep>> {
    private static final ResourceLocation SPOTS_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/horned_sheep/horned_sheep_spots.png");

    public HornedSheepSpotsLayer(RenderLayerParent<HornedSheep, HornedSheepModel<HornedSheep>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, HornedSheep sheep, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (sheep.isInvisible()) {
            return;
        }
        // Cutout without face culling leaves the texture's transparent pixels empty and still
        // draws back faces. The overlay with a 0.0F argument carries the hurt flash, and a colour
        // of -1 is opaque white, which leaves the spots untinted.
        this.getParentModel().renderToBuffer(poseStack, buffer.getBuffer(RenderType.entityCutoutNoCull(SPOTS_TEXTURE)), packedLight,
                LivingEntityRenderer.getOverlayCoords(sheep, 0.0F), -1);
    }
}
