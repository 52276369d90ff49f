package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.JumboRabbitModel;
import com.ixbevik.common.entity.JumboRabbit;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class JumboRabbitRenderer extends MobRenderer<JumboRabbit, JumboRabbitModel<JumboRabbit>> {
   private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/jumbo_rabbit/jumbo_rabbit.png"
   );

   public JumboRabbitRenderer(EntityRendererProvider.Context context) {
      super(context, new JumboRabbitModel<>(context.bakeLayer(ModModelLayers.JUMBO_RABBIT)), 0.45F);
   }

   protected void scale(JumboRabbit entity, PoseStack poseStack, float partialTick) {
      float scale = entity.isBaby() ? 0.6F : 1.0F;
      poseStack.scale(scale, scale, scale);
      super.scale(entity, poseStack, partialTick);
   }

   public ResourceLocation getTextureLocation(JumboRabbit entity) {
      return TEXTURE;
   }
}
