package com.ixbevik.client.layer;

import com.ixbevik.common.entity.SkeletonWolf;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.WolfModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * The eyes layer for the skeleton wolf, with its own texture.
 */
public class SkeletonWolfEyesLayer extends EyesLayer<SkeletonWolf, WolfModel<SkeletonWolf>> {

    /**
     * Built once and shared, so m_5708_ returns this same instance on every call.
     */
    private static final RenderType SKELETON_WOLF_EYES = RenderType
            .m_110488_(ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/skeleton_wolf/skeleton_wolf_eyes.png"));

    public SkeletonWolfEyesLayer(RenderLayerParent<SkeletonWolf, WolfModel<SkeletonWolf>> rendererIn) {
        super(rendererIn);
    }

    @Override
    public RenderType m_5708_() {
        return SKELETON_WOLF_EYES;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SkeletonWolf entity,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // The parent eyes pass runs only when m_21660_ is true; otherwise this layer draws
        // nothing.
        if (entity.m_21660_()) {
            super.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks,
                    ageInTicks, netHeadYaw, headPitch);
        }
    }
}
