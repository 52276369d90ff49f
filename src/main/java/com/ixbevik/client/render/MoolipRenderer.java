/*
 * Renders the Moolip entity on the model from CowFlowerRenderers.newMooshroomModel with one fixed
 * texture and a 0.7-block shadow, then adds a MoobloomFlowerLayer on top.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.layer.MoobloomFlowerLayer;
import com.ixbevik.common.entity.Moolip;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MoolipRenderer extends MobRenderer<Moolip, CowModel<Moolip>> {
   private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/moolip/moolip.png"
   );

   public MoolipRenderer(EntityRendererProvider.Context pContext) {
      super(pContext, CowFlowerRenderers.newMooshroomModel(pContext), 0.7F);
      // The layer gets this renderer as its parent and the context's block render dispatcher;
      // layers draw after the base model, in the order they are added.
      this.addLayer(new MoobloomFlowerLayer<>(this, pContext.getBlockRenderDispatcher()));
   }

   /**
    * Every Moolip shares one texture, so no entity state is read.
    */
   public ResourceLocation getTextureLocation(Moolip pEntity) {
      return TEXTURE;
   }
}
