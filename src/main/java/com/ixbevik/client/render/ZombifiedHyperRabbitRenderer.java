/*
 * Renders zombified hyper rabbits on HyperRabbitModel baked from the mod's HYPER_RABBIT layer,
 * with one fixed texture and a 0.3-block shadow. The model is shrunk in scale according to age.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.HyperRabbitModel;
import com.ixbevik.common.entity.ZombifiedHyperRabbitEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ZombifiedHyperRabbitRenderer extends MobRenderer<ZombifiedHyperRabbitEntity, HyperRabbitModel<ZombifiedHyperRabbitEntity>> {
   private static final ResourceLocation ZOMBIFIED_HYPER_RABBIT_LOCATION = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/zombie_rabbits/zombie_hiper_rabbit.png"
   );

   public ZombifiedHyperRabbitRenderer(EntityRendererProvider.Context context) {
      super(context, new HyperRabbitModel<>(context.bakeLayer(ModModelLayers.HYPER_RABBIT)), 0.3F);
   }

   public ResourceLocation getTextureLocation(ZombifiedHyperRabbitEntity entity) {
      return ZOMBIFIED_HYPER_RABBIT_LOCATION;
   }

   /**
    * Adults draw at 0.6 and babies at 0.4 of model size on all three axes. The pose stack is
    * scaled before super.scale, so any scaling the parent applies multiplies on top.
    */
   protected void scale(ZombifiedHyperRabbitEntity entity, PoseStack poseStack, float partialTickTime) {
      float scale = entity.isBaby() ? 0.4F : 0.6F;
      poseStack.scale(scale, scale, scale);
      super.scale(entity, poseStack, partialTickTime);
   }
}
