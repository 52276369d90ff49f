package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.VilerWitchModel;
import com.ixbevik.client.render.layer.VilerWitchItemLayer;
import com.ixbevik.common.entity.VilerWitch;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class VilerWitchRenderer extends MobRenderer<VilerWitch, VilerWitchModel<VilerWitch>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/viler_witch/viler_witch.png");

    public VilerWitchRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new VilerWitchModel<>(ctx.bakeLayer(ModModelLayers.VILER_WITCH)), 0.5f);
        // Added once at construction. The layer gets this renderer as its parent.
        this.addLayer(new VilerWitchItemLayer<>(this, ctx.getItemInHandRenderer()));
    }

    @Override
    public void render(VilerWitch entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // This renderer keeps a single model for every VilerWitch it draws, so the holding
        // flag has to be set again for each entity and before the super call renders the model.
        this.model.setHoldingItem(!entity.getMainHandItem().isEmpty());
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(VilerWitch entity) {
        return TEXTURE;
    }
}
