/*
 * Renders stray spiders by reusing the bone spider renderer with stray textures for body, eyes and
 * invisibility bones, and draws them at 70% size.
 */
package com.ixbevik.client.renderer;

import com.ixbevik.common.entity.StraySpider;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class StraySpiderRenderer extends BoneSpiderRenderer<StraySpider> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik",
            "textures/entity/spider/stray_spider.png");

    private static final ResourceLocation EYES = ResourceLocation.fromNamespaceAndPath("ixbevik",
            "textures/entity/spider/stray_spider_eye.png");

    private static final ResourceLocation BONES = ResourceLocation.fromNamespaceAndPath("ixbevik",
            "textures/entity/spider/stray_spider_bones.png");

    public StraySpiderRenderer(EntityRendererProvider.Context context) {
        super(context, TEXTURE, RenderType.eyes(EYES), BONES);
    }

    @Override
    protected void scale(StraySpider entity, PoseStack poseStack, float partialTickTime) {

        // Uniform 0.7 scaling on all three axes shrinks the model together with its eyes and bones
        // layers. The shadow radius set in the parent constructor is not changed.
        poseStack.scale(0.7F, 0.7F, 0.7F);
    }
}
