/*
 * Renders the wooly wolf with a WoolyWolfModel baked from the mod's WOOLY_WOLF layer and a
 * 0.5-block shadow. A WoolyWolfWoolLayer, built from the context's model set, is drawn over the
 * base model, and the texture is chosen among plain, tame and angry.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.layer.WoolyWolfWoolLayer;
import com.ixbevik.client.model.WoolyWolfModel;
import com.ixbevik.common.entity.WoolyWolf;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WoolyWolfRenderer extends MobRenderer<WoolyWolf, WoolyWolfModel<WoolyWolf>> {
   private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/wooly_wolf/wooly_wolf.png"
   );
   private static final ResourceLocation TAMED_TEXTURE = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/wooly_wolf/wooly_wolf_tame.png"
   );
   private static final ResourceLocation ANGRY_TEXTURE = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/wooly_wolf/wooly_wolf_angry.png"
   );

   public WoolyWolfRenderer(EntityRendererProvider.Context context) {
      super(context, new WoolyWolfModel<>(context.bakeLayer(ModModelLayers.WOOLY_WOLF), false), 0.5F);
      this.addLayer(new WoolyWolfWoolLayer(this, context.getModelSet()));
   }

   /**
    * Tameness is checked first, so a tame wolf that is also angry still shows the tame texture.
    * The angry texture appears only on untamed wolves.
    */
   public ResourceLocation getTextureLocation(WoolyWolf entity) {
      if (entity.isTame()) {
         return TAMED_TEXTURE;
      } else {
         return entity.isAngry() ? ANGRY_TEXTURE : TEXTURE;
      }
   }
}
