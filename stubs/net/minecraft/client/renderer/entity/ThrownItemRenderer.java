// Stand-in for Minecraft's ThrownItemRenderer: only what this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        // Scale and fullBright are ignored in this stub; Minecraft keeps them to size and light
        // the item sprite.
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return BLOCK_ATLAS;
    }
}
