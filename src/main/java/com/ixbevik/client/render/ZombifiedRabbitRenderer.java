/*
 * Reuses the vanilla rabbit renderer's model, layers and shadow unchanged, overriding only the
 * texture.
 */
package com.ixbevik.client.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RabbitRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Rabbit;

public class ZombifiedRabbitRenderer extends RabbitRenderer {
   private static final ResourceLocation ZOMBIFIED_RABBIT_LOCATION = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/zombie_rabbits/zombified_rabbit.png"
   );

   public ZombifiedRabbitRenderer(EntityRendererProvider.Context context) {
      super(context);
   }

   /**
    * Every rabbit this renderer draws gets the single zombified texture, whatever its variant.
    */
   public ResourceLocation getTextureLocation(Rabbit entity) {
      return ZOMBIFIED_RABBIT_LOCATION;
   }
}
