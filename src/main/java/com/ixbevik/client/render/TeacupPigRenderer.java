/*
 * Renders teacup pigs with a TeacupPigModel baked from the mod's TEACUP_PIG layer, a 0.3-block
 * shadow and a TeacupPigMudLayer drawn over the base model. The texture is picked from the
 * entity's integer variant.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.layer.TeacupPigMudLayer;
import com.ixbevik.client.model.TeacupPigModel;
import com.ixbevik.common.entity.TeacupPigEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TeacupPigRenderer extends MobRenderer<TeacupPigEntity, TeacupPigModel<TeacupPigEntity>> {
   private static final ResourceLocation NORMAL_LOCATION = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/teacup_pig/teacup_pig.png"
   );
   private static final ResourceLocation MOTTLED_LOCATION = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/teacup_pig/teacup_pig_mottled.png"
   );
   private static final ResourceLocation SPOTTED_LOCATION = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/teacup_pig/teacup_pig_spotted.png"
   );

   public TeacupPigRenderer(EntityRendererProvider.Context context) {
      super(context, new TeacupPigModel<>(context.bakeLayer(ModModelLayers.TEACUP_PIG)), 0.3F);
      // The mud layer takes the context's model set rather than a block render dispatcher.
      this.addLayer(new TeacupPigMudLayer(this, context.getModelSet()));
   }

   /**
    * Variant 1 is mottled and variant 2 is spotted. Zero and every other value, including
    * negatives or numbers above 2, fall back to the normal texture rather than failing.
    */
   public ResourceLocation getTextureLocation(TeacupPigEntity entity) {
      return switch (entity.getVariant()) {
         case 1 -> MOTTLED_LOCATION;
         case 2 -> SPOTTED_LOCATION;
         default -> NORMAL_LOCATION;
      };
   }
}
