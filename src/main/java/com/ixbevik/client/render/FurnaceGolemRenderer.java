/*
 * Draws the furnace golem with its custom model, a 0.7 shadow radius and a fixed base texture,
 * then stacks three extra layers on top for the glow, the crackiness and an offered torch.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.layer.FurnaceGolemCrackinessLayer;
import com.ixbevik.client.layer.FurnaceGolemGlowLayer;
import com.ixbevik.client.layer.FurnaceGolemOfferTorchLayer;
import com.ixbevik.client.model.FurnaceGolemModel;
import com.ixbevik.common.entity.FurnaceGolem;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FurnaceGolemRenderer extends MobRenderer<FurnaceGolem, FurnaceGolemModel<FurnaceGolem>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/furnace_golem/furnace_golem.png");

    public FurnaceGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new FurnaceGolemModel<>(context.bakeLayer(ModModelLayers.FURNACE_GOLEM)), 0.7F);
        // Layers are rendered in the order they are added: glow first, then crackiness, then the
        // torch.
        addLayer(new FurnaceGolemGlowLayer(this));
        addLayer(new FurnaceGolemCrackinessLayer(this));
        addLayer(new FurnaceGolemOfferTorchLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(FurnaceGolem entity) {
        return TEXTURE;
    }
}
