/*
 * Draws an outer shell over a bouldering drowned, using a separate model baked from
 * BOULDERING_DROWNED_OUTER and its own texture. On each frame,
 * RenderLayer.coloredCutoutModelCopyLayerRender copies the parent model's pose into that model,
 * animates it and renders it with a cutout type, and it skips invisible entities.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.BoulderingDrownedModel;
import com.ixbevik.common.entity.BoulderingDrowned;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.DrownedModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class BoulderingDrownedOuterLayer extends RenderLayer<BoulderingDrowned, DrownedModel<BoulderingDrowned>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/bouldering_drowned/bouldering_drowned_outer_layer.png");
    private final BoulderingDrownedModel<BoulderingDrowned> model;

    public BoulderingDrownedOuterLayer(RenderLayerParent<BoulderingDrowned, DrownedModel<BoulderingDrowned>> renderLayerParent, EntityModelSet entityModelSet) {
        super(renderLayerParent);
        // The layer is baked once here, not on each frame; construction fails if no definition is
        // registered for BOULDERING_DROWNED_OUTER.
        this.model = new BoulderingDrownedModel<>(entityModelSet.bakeLayer(ModModelLayers.BOULDERING_DROWNED_OUTER));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, BoulderingDrowned drowned, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // The colour -1 is 0xFFFFFFFF, fully opaque white, so the texture is drawn untinted;
        // partialTicks comes after headPitch because that is the helper's parameter order.
        coloredCutoutModelCopyLayerRender(this.getParentModel(), this.model, TEXTURE, poseStack, multiBufferSource, packedLight, drowned, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, -1);
    }
}
