/*
 * Renders bone spiders with a mob renderer built on BoneSpiderModel, plus two layers drawn over
 * the body: a glowing eyes pass and a translucent bones pass that shows only while the spider is
 * invisible. The public constructor supplies the bone spider's three textures. The protected one
 * takes body texture, eye render type and bones texture as arguments, so a subclass reuses the
 * whole model and layer setup with its own art. Textures are fixed per renderer instance when it
 * is built, not chosen per entity.
 */
package com.ixbevik.client.renderer;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.BoneSpiderModel;
import com.ixbevik.common.entity.BoneSpider;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;

public class BoneSpiderRenderer<T extends BoneSpider> extends MobRenderer<T, BoneSpiderModel<T>> {
    private static final ResourceLocation BONE_SPIDER_LOCATION = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/spider/bone_spider.png");
    private static final ResourceLocation BONE_SPIDER_EYE_LOCATION = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/spider/bone_spider_eye.png");
    private static final ResourceLocation BONE_SPIDER_BONES_LOCATION = ResourceLocation.fromNamespaceAndPath(
        "ixbevik", "textures/entity/spider/bone_spider_bones.png");
    /**
     * Body texture chosen at construction, returned for every entity this renderer draws.
     */
    private final ResourceLocation texture;

    public BoneSpiderRenderer(EntityRendererProvider.Context context) {
        this(context, BONE_SPIDER_LOCATION, RenderType.eyes(BONE_SPIDER_EYE_LOCATION), BONE_SPIDER_BONES_LOCATION);
    }

    protected BoneSpiderRenderer(
        EntityRendererProvider.Context context, ResourceLocation texture, RenderType eyesRenderType, ResourceLocation invisibilityTexture
    ) {
        // 0.8F is the shadow radius handed to MobRenderer. The model is baked from the mod's
        // BONE_SPIDER layer definition.
        super(context, new BoneSpiderModel<>(context.bakeLayer(ModModelLayers.BONE_SPIDER)), 0.8F);
        this.texture = texture;
        // Layers run after the body in the order added, so the eyes pass is drawn before the
        // invisibility bones pass.
        this.addLayer(new BoneSpiderRenderer.BoneSpiderEyesLayer<>(this, eyesRenderType));
        this.addLayer(new BoneSpiderRenderer.BoneSpiderInvisibilityLayer<>(this, invisibilityTexture));
    }

    @Override
    protected float getFlipDegrees(T spider) {
        // The death animation tips the body by this angle, so a dying spider ends on its back
        // rather than on its side at the default 90.
        return 180.0F;
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return this.texture;
    }

    /**
     * Returns a render type passed in by the owning renderer instead of a fixed one, so each
     * spider variant can supply its own eye texture.
     */
    public static class BoneSpiderEyesLayer<T extends BoneSpider, M extends BoneSpiderModel<T>> extends EyesLayer<T, M> {
        private final RenderType eyesRenderType;

        public BoneSpiderEyesLayer(RenderLayerParent<T, M> renderer, RenderType eyesRenderType) {
            super(renderer);
            this.eyesRenderType = eyesRenderType;
        }

        @Override
        public RenderType renderType() {
            return this.eyesRenderType;
        }
    }

    public static class BoneSpiderInvisibilityLayer<T extends BoneSpider, M extends BoneSpiderModel<T>> extends RenderLayer<T, M> {
        private final ResourceLocation invisibilityTexture;
        private static final float BONES_ALPHA = 0.65F;

        public BoneSpiderInvisibilityLayer(RenderLayerParent<T, M> renderer, ResourceLocation invisibilityTexture) {
            super(renderer);
            this.invisibilityTexture = invisibilityTexture;
        }

        @Override
        public void render(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            T spider,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
        ) {
            // Only invisible spiders get this pass. The whole model is redrawn with the bones
            // texture through a translucent render type, so the skeleton stays faintly visible.
            if (spider.isInvisible()) {
                VertexConsumer vertexconsumer = buffer.getBuffer(RenderType.entityTranslucent(this.invisibilityTexture));
                // Alpha 165 of 255, about 65% opacity, with white RGB keeps the texture colours as
                // they are. NO_OVERLAY leaves out the red hurt and white flash tint on this pass.
                this.getParentModel().root().render(poseStack, vertexconsumer, packedLight, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(165, 255, 255, 255));
            }
        }
    }
}
