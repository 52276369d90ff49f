/*
 * Draws the skeleton wolf by reusing the vanilla wolf renderer, swapping in a SkeletonWolfModel
 * baked from the vanilla wolf model layer. It also replaces the vanilla armor layer with
 * SkeletonWolfArmorLayer and adds a SkeletonWolfEyesLayer.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.layer.SkeletonWolfArmorLayer;
import com.ixbevik.client.layer.SkeletonWolfEyesLayer;
import com.ixbevik.client.model.SkeletonWolfModel;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.layers.WolfArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

public class SkeletonWolfRenderer extends WolfRenderer {
   private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/skeleton_wolf/skeleton_wolf.png"
   );
   private static final ResourceLocation ANGRY_TEXTURE = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/skeleton_wolf/skeleton_wolf_angry.png"
   );

   public SkeletonWolfRenderer(EntityRendererProvider.Context context) {
      super(context);
      this.model = new SkeletonWolfModel<>(context.bakeLayer(ModelLayers.WOLF));
      // The vanilla armor layer is removed before the new layers are added, so the removal cannot
      // catch them even if one of them subclasses WolfArmorLayer.
      this.layers.removeIf(layer -> layer instanceof WolfArmorLayer);
      this.addLayer(new SkeletonWolfArmorLayer(this, context));
      this.addLayer(new SkeletonWolfEyesLayer(this));
   }

   /**
    * Only anger changes the texture; tame wolves use the plain one.
    */
   public ResourceLocation getTextureLocation(Wolf entity) {
      return entity.isAngry() ? ANGRY_TEXTURE : TEXTURE;
   }
}
