/*
 * Draws the lobber drowned with its own baked body model and vanilla zombie inner and outer armor
 * meshes, wrapped in the same model class, plus one extra outer layer added after the base
 * renderer is built. The texture never changes with entity state. While the entity swims, a pitch
 * is added on top of the base rotations, blended in by how far the swim animation has progressed.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.layer.LobberDrownedOuterLayer;
import com.ixbevik.client.model.LobberDrownedModel;
import com.ixbevik.common.entity.LobberDrowned;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.DrownedModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractZombieRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class LobberDrownedRenderer extends AbstractZombieRenderer<LobberDrowned, DrownedModel<LobberDrowned>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik",
            "textures/entity/lobber_drowned/lobber_drowned.png");

    public LobberDrownedRenderer(EntityRendererProvider.Context context) {
        super(context, 
            new LobberDrownedModel<>(context.bakeLayer(ModModelLayers.LOBBER_DROWNED)), 
            new LobberDrownedModel<>(context.bakeLayer(ModelLayers.ZOMBIE_INNER_ARMOR)), 
            new LobberDrownedModel<>(context.bakeLayer(ModelLayers.ZOMBIE_OUTER_ARMOR)));
        // The layer is added only after super has set up the parent model, and it receives the
        // model set so it can bake its own geometry.
        this.addLayer(new LobberDrownedOuterLayer(this, context.getModelSet()));
    }

    @Override
    public ResourceLocation getTextureLocation(LobberDrowned entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(LobberDrowned entity, PoseStack poseStack, float ageInTicks, float rotationYBody, float partialTick, float scale) {
        // Base rotations are applied first, so the swim tilt composes on top of the body yaw
        // rather than being overwritten by it.
        super.setupRotations(entity, poseStack, ageInTicks, rotationYBody, partialTick, scale);
        float swimAmount = entity.getSwimAmount(partialTick);
        if (swimAmount > 0.0F) {
            // Mth.lerp gives start plus swimAmount times the span; for example swimAmount 0.5 with
            // an X rotation of 20 gives 0.5 × (-10 - 20) = -15 degrees.
            float tilt = Mth.lerp(swimAmount, 0.0F, -10.0F - entity.getXRot());
            // Tilt around the middle of the body while swimming
            poseStack.rotateAround(Axis.XP.rotationDegrees(tilt), 0.0F, entity.getBbHeight() / 2.0F, 0.0F);
        }
    }
}
