// Stand-in for Minecraft's WolfRenderer: only what this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.layers.WolfArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

public class WolfRenderer extends MobRenderer<Wolf, WolfModel<Wolf>> {
    private static final ResourceLocation WOLF_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/wolf/wolf.png");

    public WolfRenderer(EntityRendererProvider.Context context) {
        super(context, new WolfModel<>(context.bakeLayer(ModelLayers.WOLF)), 0.5F);
        this.addLayer(new WolfArmorLayer(this, context.getModelSet()));
    }

    @Override
    protected float getBob(Wolf entity, float partialTick) {
        return entity.getTailAngle();
    }

    @Override
    public ResourceLocation getTextureLocation(Wolf entity) {
        // Always one wolf texture in this stub; Minecraft picks a wild, tame or angry texture for
        // the wolf's variant.
        return WOLF_LOCATION;
    }
}
