/*
 * Draws the bouldering zombie with the standard zombie renderer's behaviour and one fixed texture,
 * using its own model class for the body and for both armor layers.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.BoulderingZombieModel;
import com.ixbevik.common.entity.BoulderingZombie;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractZombieRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class BoulderingZombieRenderer extends AbstractZombieRenderer<BoulderingZombie, ZombieModel<BoulderingZombie>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/bouldering_zombie/bouldering_zombie.png");

    public BoulderingZombieRenderer(EntityRendererProvider.Context context) {
        // The body model is baked from the mod's own layer, while both armor models are baked from
        // the vanilla zombie armor layers; all three are wrapped in BoulderingZombieModel.
        super(context, new BoulderingZombieModel<>(context.bakeLayer(ModModelLayers.BOULDERING_ZOMBIE)), new BoulderingZombieModel<>(context.bakeLayer(ModelLayers.ZOMBIE_INNER_ARMOR)), new BoulderingZombieModel<>(context.bakeLayer(ModelLayers.ZOMBIE_OUTER_ARMOR)));
    }

    @Override
    public ResourceLocation getTextureLocation(BoulderingZombie entity) {
        return TEXTURE;
    }
}
