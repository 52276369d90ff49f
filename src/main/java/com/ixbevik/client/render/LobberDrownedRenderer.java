package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.layer.LobberDrownedOuterLayer;
import com.ixbevik.client.model.LobberDrownedModel;
import com.ixbevik.common.entity.LobberDrowned;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractZombieRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renderer for LobberDrowned. It uses the zombie base renderer and adds an outer layer and a tilt
 * while swimming.
 */
public class LobberDrownedRenderer extends AbstractZombieRenderer<LobberDrowned, ZombieModel<LobberDrowned>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik",
            "textures/entity/lobber_drowned/lobber_drowned.png");

    public LobberDrownedRenderer(EntityRendererProvider.Context context) {
        // All three models are LobberDrownedModel instances, each built from a different layer.
        // Only the first uses the mod's own layer.
        super(context, 
            new LobberDrownedModel<>(context.m_174023_(ModModelLayers.LOBBER_DROWNED)), 
            new LobberDrownedModel<>(context.m_174023_(ModelLayers.f_171226_)), 
            new LobberDrownedModel<>(context.m_174023_(ModelLayers.f_171227_)));
        this.m_115326_(new LobberDrownedOuterLayer(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(LobberDrowned entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7523_(LobberDrowned entity, PoseStack poseStack, float ageInTicks, float rotationYBody, float partialTick) {
        // super runs first so the swim tilt stacks on top of the base rotations.
        super.m_7523_(entity, poseStack, ageInTicks, rotationYBody, partialTick);
        float swimAmount = entity.m_20998_(partialTick);
        // Entities that are not swimming keep the base pose untouched. The tilt only grows as
        // swimAmount rises above zero.
        if (swimAmount > 0.0F) {
            float tilt = Mth.m_14179_(swimAmount, 0.0F, -10.0F - entity.m_146909_());
            // Tilt around the middle of the body while swimming
            poseStack.m_272245_(Axis.f_252529_.m_252977_(tilt), 0.0F, entity.m_20206_() / 2.0F, 0.0F);
        }
    }
}
