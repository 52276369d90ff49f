/*
 * Draws an outer texture layer over every Lobber Drowned, using a second model baked from its own
 * layer that mirrors the parent drowned model's pose. Unlike the other overlays here, it has no
 * variant or tag condition.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.LobberDrownedModel;
import com.ixbevik.common.entity.LobberDrowned;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.DrownedModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class LobberDrownedOuterLayer extends RenderLayer<LobberDrowned, DrownedModel<LobberDrowned>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/lobber_drowned/lobberdrownedoutlayer.png");

    /**
     * Baked once per layer instance; the helper poses it again from the parent on every frame.
     */
    private final LobberDrownedModel<LobberDrowned> model;

    public LobberDrownedOuterLayer(RenderLayerParent<LobberDrowned, DrownedModel<LobberDrowned>> parent, EntityModelSet models) {
        super(parent);
        this.model = new LobberDrownedModel<>(models.bakeLayer(ModModelLayers.LOBBER_DROWNED_OUTER));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, LobberDrowned entity,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // The vanilla helper skips invisible entities, copies the parent's properties, prepares
        // and animates this model, then draws it as a cutout with hurt overlay coordinates and the
        // untinted colour -1.
        coloredCutoutModelCopyLayerRender(this.getParentModel(), this.model, TEXTURE, poseStack, buffer, packedLight, entity,
                limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, -1);
    }
}
