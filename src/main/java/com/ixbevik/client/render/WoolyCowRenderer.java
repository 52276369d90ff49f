/*
 * Client-only renderer for wooly cows that picks among four textures by variant and shear state.
 * Its constructor also publishes its model to the static ClientRenderHooks.VACA_LANUDA_MODEL,
 * where other client code can read it. Each newly built renderer overwrites that field, so the
 * field holds the model of the most recently constructed renderer.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ClientRenderHooks;
import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.WoolyCowModel;
import com.ixbevik.common.entity.WoolyCow;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WoolyCowRenderer extends MobRenderer<WoolyCow, WoolyCowModel<WoolyCow>> {
   private static final ResourceLocation WOOLY_COW_LOCATION = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/cow/wooly_cow.png"
   );
   private static final ResourceLocation SHEARED_WOOLY_COW_LOCATION = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/cow/sheared_wooly_cow.png"
   );
   private static final ResourceLocation UMBRA_COW_LOCATION = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/cow/umbra_cow.png"
   );
   private static final ResourceLocation SHEARED_UMBRA_COW_LOCATION = ResourceLocation.fromNamespaceAndPath(
      "ixbevik", "textures/entity/cow/sheared_umbra_cow.png"
   );

   public WoolyCowRenderer(EntityRendererProvider.Context context) {
      super(context, new WoolyCowModel<>(context.bakeLayer(ModModelLayers.WOOLY_COW)), 0.7F);
      // This has to follow the super call, because getModel only returns the model once the parent
      // constructor has stored it.
      ClientRenderHooks.VACA_LANUDA_MODEL = this.getModel();
   }

   public ResourceLocation getTextureLocation(WoolyCow entity) {
      // Babies never show a sheared texture even when the sheared flag is set, so a sheared baby
      // UMBRA cow still gets umbra_cow.png. Any variant other than UMBRA uses the wooly textures.
      boolean sheared = entity.isSheared() && !entity.isBaby();
      if (entity.getVariant() == WoolyCow.WoolyCowVariant.UMBRA) {
         return sheared ? SHEARED_UMBRA_COW_LOCATION : UMBRA_COW_LOCATION;
      } else {
         return sheared ? SHEARED_WOOLY_COW_LOCATION : WOOLY_COW_LOCATION;
      }
   }
}
