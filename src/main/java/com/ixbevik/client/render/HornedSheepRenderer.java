/*
 * Draws the horned sheep with its own model and a 0.7 shadow radius, and adds a fur layer and a
 * spots layer. The base texture is chosen in two steps: a non-empty custom variant tag from
 * SheepVariantHooks selects a texture by name, and otherwise the horn state picks between the two
 * fixed textures.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.layer.HornedSheepFurLayer;
import com.ixbevik.client.layer.HornedSheepSpotsLayer;
import com.ixbevik.client.model.HornedSheepModel;
import com.ixbevik.common.SheepVariantHooks;
import com.ixbevik.common.entity.HornedSheep;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Marks the class as client-only, so it is not loaded on a dedicated server.
 */
@OnlyIn(Dist.CLIENT)
public class HornedSheepRenderer extends MobRenderer<HornedSheep, HornedSheepModel<HornedSheep>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/horned_sheep/horned_sheep.png");
    private static final ResourceLocation TEXTURE_HORNLESS = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/horned_sheep/horned_sheep_hornless.png");

    public HornedSheepRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new HornedSheepModel<>(renderManagerIn.bakeLayer(ModModelLayers.HORNED_SHEEP)), 0.7F);
        this.addLayer(new HornedSheepFurLayer(this, renderManagerIn.getModelSet()));
        this.addLayer(new HornedSheepSpotsLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(HornedSheep entityIn) {
        // A non-empty tag takes priority over the horn check below.
        String customTag = SheepVariantHooks.getCustomTag(entityIn);
        if (!customTag.isEmpty()) {
            // Both replaces act on every match in the tag. For example,
            // "ixbevik.sheep_variant.foo_sheep" becomes "foo", which loads
            // foo_horned_sheep.png.
            String variant = customTag.replace("ixbevik.sheep_variant.", "").replace("_sheep", "");
            return ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/horned_sheep/" + variant + "_horned_sheep.png");
        }

        // These two textures apply only when there is no variant tag; a variant texture is used
        // whether or not the sheep has a horn.
        return entityIn.hasHorn() ? TEXTURE : TEXTURE_HORNLESS;
    }
}
