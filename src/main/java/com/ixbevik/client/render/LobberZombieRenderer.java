/*
 * Draws the lobber zombie with its own baked body model, reusing the vanilla zombie inner and
 * outer armor meshes wrapped in the same model class, and one fixed texture for every instance.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.LobberZombieModel;
import com.ixbevik.common.entity.LobberZombie;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractZombieRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class LobberZombieRenderer extends AbstractZombieRenderer<LobberZombie, ZombieModel<LobberZombie>> {

    /**
     * One shared texture for every lobber zombie, since getTextureLocation ignores the entity.
     */
    private static final ResourceLocation LOBBER_ZOMBIE_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik",
            "textures/entity/lobber_zombie/lobber_zombie.png");

    public LobberZombieRenderer(EntityRendererProvider.Context context) {
        // The three models are the body, inner armor and outer armor, in the order the zombie
        // renderer base class expects.
        super(context, 
            new LobberZombieModel<>(context.bakeLayer(ModModelLayers.LOBBER_ZOMBIE)), 
            new LobberZombieModel<>(context.bakeLayer(ModelLayers.ZOMBIE_INNER_ARMOR)), 
            new LobberZombieModel<>(context.bakeLayer(ModelLayers.ZOMBIE_OUTER_ARMOR)));
    }

    @Override
    public ResourceLocation getTextureLocation(LobberZombie entity) {
        return LOBBER_ZOMBIE_TEXTURE;
    }
}
