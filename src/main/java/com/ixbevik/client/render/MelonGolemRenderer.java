/*
 * Renders the melon golem with the vanilla snow golem model, its shadow and its texture, then adds
 * a head layer on top of the body.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.layer.MelonGolemHeadLayer;
import com.ixbevik.common.entity.MelonGolem;

import net.minecraft.client.model.SnowGolemModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MelonGolemRenderer extends MobRenderer<MelonGolem, SnowGolemModel<MelonGolem>> {
    /**
     * A path with no namespace is parsed into the default minecraft namespace, so this points at
     * the vanilla snow golem texture.
     */
    private static final ResourceLocation SNOW_GOLEM_TEXTURE = ResourceLocation.parse("textures/entity/snow_golem.png");

    public MelonGolemRenderer(EntityRendererProvider.Context context) {
        // The final argument is the shadow radius.
        super(context, new SnowGolemModel<>(context.bakeLayer(ModelLayers.SNOW_GOLEM)), 0.5F);
        this.addLayer(new MelonGolemHeadLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(MelonGolem entity) {
        return SNOW_GOLEM_TEXTURE;
    }
}
