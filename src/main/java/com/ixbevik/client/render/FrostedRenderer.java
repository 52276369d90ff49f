/*
 * Draws frosted mobs through the husk renderer and changes only their texture.
 */
package com.ixbevik.client.render;

import com.ixbevik.common.entity.Frosted;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HuskRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class FrostedRenderer extends HuskRenderer {
    private static final ResourceLocation FROSTED_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/frosted/frosted.png");

    public FrostedRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The parameter is typed as Zombie to match the husk renderer; a Frosted gets its own texture,
     * and any other zombie keeps the husk renderer's texture.
     */
    @Override
    public ResourceLocation getTextureLocation(Zombie entity) {
        if (entity instanceof Frosted)
            return FROSTED_TEXTURE;

        return super.getTextureLocation(entity);
    }
}
