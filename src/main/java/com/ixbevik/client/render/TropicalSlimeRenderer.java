/*
 * Renders the tropical slime with two models: one baked from the TROPICAL_SLIME layer for the
 * inner body, and one baked from TROPICAL_SLIME_OUTER and held by the nested layer class. Each
 * frame, render sets the shadow radius from the entity's size and then hands off to the parent
 * renderer. The parent applies scale and then runs the added layers in the order they were added.
 * The outer layer copies the parent model's state and poses its own model with the same arguments,
 * so both bodies line up and share one texture.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.layer.TropicalSlimeCoralLayer;
import com.ixbevik.client.model.TropicalSlimeModel;
import com.ixbevik.common.entity.TropicalSlime;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the tropical slime like a vanilla slime: the inner body as the main model, then the
 * translucent outer body and the coral as layers.
 */
public class TropicalSlimeRenderer extends MobRenderer<TropicalSlime, SlimeModel<TropicalSlime>> {
    /**
     * One texture serves both bodies, because the outer layer looks it up through
     * getTextureLocation, which resolves back to this renderer.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/tropical_slime/tropical_slime.png");

    public TropicalSlimeRenderer(EntityRendererProvider.Context context) {
        // The 0.25 passed here is only the starting shadow radius, since render overwrites it from
        // the slime's size on every frame.
        super(context, new TropicalSlimeModel<>(context.bakeLayer(ModModelLayers.TROPICAL_SLIME)), 0.25F);
        // The outer body is added before the coral, so it is drawn first and the coral goes on top
        // of it.
        this.addLayer(new TropicalSlimeOuterLayer(this, context.getModelSet()));
        this.addLayer(new TropicalSlimeCoralLayer<>(this));
    }

    @Override
    public void render(TropicalSlime entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The shadow grows with the slime: 0.25 per size step.
        this.shadowRadius = 0.25F * entity.getSize();
        // The radius is stored before drawing, so this frame's shadow matches the current size;
        // for example, a size 4 slime casts a shadow of radius 1.0.
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected void scale(TropicalSlime entity, PoseStack poseStack, float partialTick) {
        // Just under full size and lifted a hair, so the outer body does not z-fight the ground.
        poseStack.scale(0.999F, 0.999F, 0.999F);
        poseStack.translate(0.0F, 0.001F, 0.0F);
        // The size scale comes after the lift, so the 0.001 offset stays fixed instead of growing
        // with the slime; a size 2 slime is drawn at 0.999 × 2 = 1.998 times model size.
        float size = entity.getSize();
        poseStack.scale(size, size, size);
    }

    @Override
    public ResourceLocation getTextureLocation(TropicalSlime entity) {
        return TEXTURE;
    }

    /**
     * The outer body, baked from TROPICAL_SLIME_OUTER and drawn translucent over the inner body.
     */
    public static class TropicalSlimeOuterLayer extends RenderLayer<TropicalSlime, SlimeModel<TropicalSlime>> {
        /**
         * This is its own model instance, so posing it for the outer body leaves the parent's
         * inner-body parts untouched.
         */
        private final SlimeModel<TropicalSlime> model;

        public TropicalSlimeOuterLayer(RenderLayerParent<TropicalSlime, SlimeModel<TropicalSlime>> renderer, EntityModelSet modelSet) {
            super(renderer);
            this.model = new TropicalSlimeModel<>(modelSet.bakeLayer(ModModelLayers.TROPICAL_SLIME_OUTER));
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, TropicalSlime entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // The layer returns before any posing, so an invisible slime's outer body is neither
            // animated nor drawn.
            if (entity.isInvisible()) {
                return;
            }
            // Copies the attack time, riding and young flags from the inner model, so the two
            // posing calls below see the same state the inner body was posed with.
            this.getParentModel().copyPropertiesTo(this.model);
            this.model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
            this.model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // A colour of -1 is opaque white, so the translucency comes from the texture's own
            // alpha; the overlay coords still carry the red hurt tint.
            this.model.renderToBuffer(poseStack, buffer.getBuffer(RenderType.entityTranslucent(getTextureLocation(entity))), packedLight, LivingEntityRenderer.getOverlayCoords(entity, 0.0F), -1);
        }
    }
}
