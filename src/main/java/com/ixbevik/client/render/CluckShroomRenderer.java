/*
 * Renders the cluck shroom with a chicken-shaped model baked from the mod's own layer and a single
 * texture.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.CluckShroomModel;
import com.ixbevik.common.entity.CluckShroom;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CluckShroomRenderer extends MobRenderer<CluckShroom, CluckShroomModel<CluckShroom>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/cluck_shroom/cluck_shroom.png");

    public CluckShroomRenderer(EntityRendererProvider.Context context) {
        // 0.3F is the chicken's shadow radius.
        super(context, new CluckShroomModel<>(context.bakeLayer(ModModelLayers.CLUCK_SHROOM)), 0.3F);
    }

    @Override
    public ResourceLocation getTextureLocation(CluckShroom entity) {
        // Every cluck shroom, baby or adult, gets this texture; nothing on the entity changes it.
        return TEXTURE;
    }
}
