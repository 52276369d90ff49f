/*
 * Renders the jumbo rabbit with a rabbit-shaped model baked from its own layer. Babies are drawn
 * smaller, and one of four textures is chosen from the rabbit's variant.
 */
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
   private static final ResourceLocation BROWN_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/jumbo_rabbit/jumbo_rabbit_brown.png");
   private static final ResourceLocation WHITE_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/jumbo_rabbit/jumbo_rabbit_white.png");
   private static final ResourceLocation BLACK_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/jumbo_rabbit/jumbo_rabbit_black.png");

   public JumboRabbitRenderer(EntityRendererProvider.Context context) {
      // 0.45F is the shadow radius passed to the mob renderer.
      super(context, new JumboRabbitModel<>(context.bakeLayer(ModModelLayers.JUMBO_RABBIT)), 0.45F);
   }

   protected void scale(JumboRabbit entity, PoseStack poseStack, float partialTick) {
      // A baby is drawn at 0.6 of adult size on every axis. An adult keeps 1.0, so the scale call
      // changes nothing for it.
      float scale = entity.isBaby() ? 0.6F : 1.0F;
      poseStack.scale(scale, scale, scale);
      // Called after this scale, so any scaling the inherited method applies multiplies onto it
      // rather than replacing it.
      super.scale(entity, poseStack, partialTick);
   }

   public ResourceLocation getTextureLocation(JumboRabbit entity) {
      // Coats a jumbo rabbit spawns or is summoned with get their own texture; any other keeps the base one.
      return switch (entity.getVariant()) {
         case BROWN -> BROWN_TEXTURE;
         case WHITE -> WHITE_TEXTURE;
         case BLACK -> BLACK_TEXTURE;
         default -> TEXTURE;
      };
   }
}
