/*
 * Draws the magma cow with one of two body textures chosen by variant, then adds a glow layer on
 * top. The layer first draws a variant-specific static glow at full strength, then crossfades
 * between two of four shared glow frames chosen from the entity's age, so the glow cycles
 * smoothly. Every glow pass passes a fixed light value instead of the incoming packedLight, so its
 * brightness does not follow the world light at the cow.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.MagmaCowModel;
import com.ixbevik.common.entity.MagmaCow;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MagmaCowRenderer extends MobRenderer<MagmaCow, MagmaCowModel<MagmaCow>> {

    private static final ResourceLocation MAGMA_COW_LOCATION = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/cow/magma_cow.png");
    private static final ResourceLocation ASHEN_COW_LOCATION = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/cow/ashen_magma_cow.png");

    public MagmaCowRenderer(EntityRendererProvider.Context context) {
        // The final argument is the shadow radius.
        super(context, new MagmaCowModel<>(context.bakeLayer(ModModelLayers.MAGMA_COW)), 0.7F);
        this.addLayer(new MagmaCowGlowLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(MagmaCow entity) {
        // Any variant other than ASHEN, including a null one, falls back to the regular magma
        // texture.
        return entity.getVariant() == MagmaCow.MagmaCowVariant.ASHEN ? ASHEN_COW_LOCATION : MAGMA_COW_LOCATION;
    }

    /**
     * Reads the same variant check as the renderer for the static glow, but the animated frames
     * are shared by both variants.
     */
    public static class MagmaCowGlowLayer<T extends MagmaCow, M extends MagmaCowModel<T>> extends RenderLayer<T, M> {
        private static final ResourceLocation MAGMA_STATIC_GLOW = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/cow/magma_cow_static_glow.png");
        private static final ResourceLocation ASHEN_STATIC_GLOW = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/cow/ashen_magma_cow_static_glow.png");
        /**
         * Four frames; the index math below relies on this count through its modulo 4.
         */
        private static final ResourceLocation[] GLOW_TEXTURES = new ResourceLocation[] {
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/cow/magma_cow_glow_0.png"),
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/cow/magma_cow_glow_1.png"),
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/cow/magma_cow_glow_2.png"),
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/cow/magma_cow_glow_3.png")
        };

        public MagmaCowGlowLayer(RenderLayerParent<T, M> renderer) {
            super(renderer);
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            ResourceLocation staticGlow = entity.getVariant() == MagmaCow.MagmaCowVariant.ASHEN ? ASHEN_STATIC_GLOW : MAGMA_STATIC_GLOW;

            // Render static glow (always full opacity/base)
            VertexConsumer staticConsumer = buffer.getBuffer(RenderType.eyes(staticGlow));
            // A color of -1 sets every ARGB bit, so this pass is drawn opaque and untinted.
            this.getParentModel().renderToBuffer(poseStack, staticConsumer, 0xF00000, OverlayTexture.NO_OVERLAY, -1);

            // Ticks per glow frame
            float speed = 12.0F;
            
            // For example ageInTicks 30 gives 30 / 12 = 2.5, so frame 2; at 54 it gives 4.5 and
            // wraps to frame 0.
            int frame = (int)((ageInTicks / speed)) % 4;
            // Java's remainder keeps the sign of a negative age, so this clamp keeps the array
            // index in range.
            if (frame < 0) frame = 0;
            
            // Frame 3 pairs with frame 0, so the cycle loops without a jump.
            int nextFrame = (frame + 1) % 4;
            // The fractional part of the frame position drives the crossfade; at 2.5 it is 0.5, so
            // both frames draw at half strength.
            float progress = (ageInTicks / speed) % 1.0F;
            
            // Same guard as for the frame index, so a negative age does not yield a negative
            // alpha.
            if (progress < 0.0F) progress = 0.0F;

            // Render current fading out
            VertexConsumer vertexConsumer1 = buffer.getBuffer(RenderType.eyes(GLOW_TEXTURES[frame]));
            float alpha1 = 1.0F - progress;
            // Alpha and all three color channels are set to the fade amount, so the frame dims as
            // well as becoming more transparent.
            this.getParentModel().renderToBuffer(poseStack, vertexConsumer1, 0xF00000, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.colorFromFloat(alpha1, alpha1, alpha1, alpha1));

            // Render next fading in
            VertexConsumer vertexConsumer2 = buffer.getBuffer(RenderType.eyes(GLOW_TEXTURES[nextFrame]));
            float alpha2 = progress;
            // The two alphas always sum to 1, which keeps the combined glow level steady across
            // the crossfade.
            this.getParentModel().renderToBuffer(poseStack, vertexConsumer2, 0xF00000, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.colorFromFloat(alpha2, alpha2, alpha2, alpha2));
        }
    }
}
