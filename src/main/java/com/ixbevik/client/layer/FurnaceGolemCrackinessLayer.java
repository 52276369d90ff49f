/*
 * Draws crack textures over a furnace golem according to its crackiness level, reusing the parent
 * golem model so the cracks follow its current pose. NONE, and any level with no entry in the map,
 * draw nothing.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.model.FurnaceGolemModel;
import com.ixbevik.common.entity.FurnaceGolem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class FurnaceGolemCrackinessLayer extends RenderLayer<FurnaceGolem, FurnaceGolemModel<FurnaceGolem>> {
    /**
     * ResourceLocation.parse with no namespace resolves to minecraft, so these are the vanilla
     * iron golem crack textures, not files of this mod.
     */
    private static final Map<FurnaceGolem.FurnaceCrackiness, ResourceLocation> CRACK_TEXTURES = Map.of(
            FurnaceGolem.FurnaceCrackiness.LOW, ResourceLocation.parse("textures/entity/iron_golem/iron_golem_crackiness_low.png"),
            FurnaceGolem.FurnaceCrackiness.MEDIUM, ResourceLocation.parse("textures/entity/iron_golem/iron_golem_crackiness_medium.png"),
            FurnaceGolem.FurnaceCrackiness.HIGH, ResourceLocation.parse("textures/entity/iron_golem/iron_golem_crackiness_high.png")
    );

    public FurnaceGolemCrackinessLayer(RenderLayerParent<FurnaceGolem, FurnaceGolemModel<FurnaceGolem>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, FurnaceGolem entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.isInvisible()) {
            return;
        }
        FurnaceGolem.FurnaceCrackiness crackiness = entity.getFurnaceCrackiness();
        if (crackiness == FurnaceGolem.FurnaceCrackiness.NONE) {
            return;
        }
        // The null check covers any level other than NONE that has no texture in the map.
        ResourceLocation crackTexture = CRACK_TEXTURES.get(crackiness);
        if (crackTexture == null) {
            return;
        }
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(crackTexture));
        // The parent model was already posed by the renderer before its layers run, so no
        // setupAnim call is needed here; NO_OVERLAY keeps the cracks from turning red on hurt, and
        // 0xFFFFFFFF draws them opaque and untinted.
        this.getParentModel().renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
    }
}
