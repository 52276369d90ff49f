/*
 * Draws a glowing eyes texture over a wolf, but only while the wolf is angry. Each frame, render
 * checks the anger flag and then hands off to EyesLayer, which draws using the render type
 * returned by renderType.
 */
package com.ixbevik.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.WolfModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

public class SkeletonWolfEyesLayer extends EyesLayer<Wolf, WolfModel<Wolf>> {

    /**
     * Built once and shared, so renderType returns this same instance on every call.
     */
    private static final RenderType SKELETON_WOLF_EYES = RenderType
            .eyes(ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/skeleton_wolf/skeleton_wolf_eyes.png"));

    /**
     * The parent renderer is passed up to EyesLayer, which draws through that renderer's wolf
     * model.
     */
    public SkeletonWolfEyesLayer(RenderLayerParent<Wolf, WolfModel<Wolf>> rendererIn) {
        super(rendererIn);
    }

    @Override
    public RenderType renderType() {
        // EyesLayer takes its texture and blending from this value, so changing the texture path
        // here changes what gets drawn.
        return SKELETON_WOLF_EYES;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Wolf entity,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // The parent eyes pass runs only when isAngry is true; otherwise this layer draws
        // nothing.
        if (entity.isAngry()) {
            super.render(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks,
                    ageInTicks, netHeadYaw, headPitch);
        }
    }
}
