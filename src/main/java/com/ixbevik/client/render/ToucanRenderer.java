/*
 * Draws the toucan mob with its baked model and one fixed texture, and gives the model a bob value
 * from the entity's flap state.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.ToucanModel;
import com.ixbevik.common.entity.ToucanEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ToucanRenderer extends MobRenderer<ToucanEntity, ToucanModel> {
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/toucan.png");

    public ToucanRenderer(EntityRendererProvider.Context context) {
        // The 0.3f is the shadow radius under the mob.
        super(context, new ToucanModel(context.bakeLayer(ModModelLayers.TOUCAN)), 0.3f);
    }

    @Override
    public ResourceLocation getTextureLocation(ToucanEntity entity) {
        return TEXTURE;
    }

    @Override
    public float getBob(ToucanEntity mob, float partialTick) {
        // Blending last tick's and this tick's values by partialTick keeps the flapping smooth
        // between ticks.
        float flap = Mth.lerp(partialTick, mob.oFlap, mob.flap);
        float speed = Mth.lerp(partialTick, mob.oFlapSpeed, mob.flapSpeed);
        // Adding 1 keeps the sine's result between 0 and 2 before scaling, so flap 0 and speed 0.5
        // give 0.5.
        return (Mth.sin(flap) + 1.0F) * speed;
    }
}
