/*
 * While the golem's furnace is active, draws an animated glow over the parent model by cycling
 * through six textures. The glow is drawn at full brightness and with partial alpha, so it stays
 * lit in darkness and lets the body show through. The parent model is used as already posed, so
 * the glow follows the golem's animation.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.model.FurnaceGolemModel;
import com.ixbevik.common.entity.FurnaceGolem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class FurnaceGolemGlowLayer extends RenderLayer<FurnaceGolem, FurnaceGolemModel<FurnaceGolem>> {
    private static final ResourceLocation[] GLOW_ATTACK_FRAMES = new ResourceLocation[]{
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/furnace_golem/furnace_golem_glow_0.png"),
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/furnace_golem/furnace_golem_glow_1.png"),
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/furnace_golem/furnace_golem_glow_2.png"),
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/furnace_golem/furnace_golem_glow_3.png"),
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/furnace_golem/furnace_golem_glow_4.png"),
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/furnace_golem/furnace_golem_glow_5.png")
    };

    /**
     * The alpha 0x8C is 140 of 255, about 55% opacity, and the white RGB leaves the texture
     * untinted; the translucent render type lets that alpha blend.
     */
    private static final int GLOW_COLOR = 0x8CFFFFFF;
    /**
     * 15728880 is 0xF000F0, the packed light with both block and sky light at 15, so the glow
     * ignores the packedLight of its surroundings.
     */
    private static final int FULL_BRIGHT = 15728880;

    public FurnaceGolemGlowLayer(RenderLayerParent<FurnaceGolem, FurnaceGolemModel<FurnaceGolem>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, FurnaceGolem entity, float limbSwing,
                       float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.isFurnaceActive()) {
            return;
        }

        // Each texture shows for two ticks, so the six-frame cycle repeats every 12 ticks;
        // tickCount 7 gives 7 / 2 = 3 and then 3 % 6 = 3, which is glow_3, while tickCount 13
        // gives 6 % 6 = 0, back to glow_0.
        int frameIndex = (entity.tickCount / 2) % GLOW_ATTACK_FRAMES.length;
        ResourceLocation texture = GLOW_ATTACK_FRAMES[frameIndex];

        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucent(texture));
        // NO_OVERLAY keeps the glow from turning red when the golem is hurt, unlike the body drawn
        // under it.
        this.getParentModel().renderToBuffer(poseStack, consumer, FULL_BRIGHT, OverlayTexture.NO_OVERLAY, GLOW_COLOR);
    }
}
