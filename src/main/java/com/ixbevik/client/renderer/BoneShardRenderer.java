/*
 * Draws the bone shard projectile with the stock arrow renderer. Arrow geometry, orientation and
 * shaking come from ArrowRenderer, and only the texture is swapped for the mod's own.
 */
package com.ixbevik.client.renderer;

import com.ixbevik.common.entity.projectile.BoneShard;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer per il BoneShard, utilizzando la texture boneshard.png
 */
public class BoneShardRenderer extends ArrowRenderer<BoneShard> {

    private static final ResourceLocation BONE_SHARD_LOCATION = ResourceLocation.fromNamespaceAndPath(
        "ixbevik", "textures/entity/projectiles/boneshard.png"
    );

    public BoneShardRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(BoneShard entity) {
        // Every shard shares this one texture whatever its state, so no per-entity lookup is done.
        return BONE_SHARD_LOCATION;
    }
}
