/*
 * Renders the moobloom with a cow model built by a shared helper, one fixed texture, and a flower
 * layer that receives the block render dispatcher from the context.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.layer.MoobloomFlowerLayer;
import com.ixbevik.common.entity.Moobloom;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MoobloomRenderer extends MobRenderer<Moobloom, CowModel<Moobloom>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/moobloom/moobloom.png");

    public MoobloomRenderer(EntityRendererProvider.Context context) {
        // The model comes from a shared helper rather than being baked here; 0.7 is the shadow
        // radius, the same as the magma cow's.
        super(context, CowFlowerRenderers.newMooshroomModel(context), 0.7F);
        this.addLayer(new MoobloomFlowerLayer<>(this, context.getBlockRenderDispatcher()));
    }

    @Override
    public ResourceLocation getTextureLocation(Moobloom entity) {
        // Every moobloom shares this texture, since the entity is not consulted.
        return TEXTURE;
    }
}
