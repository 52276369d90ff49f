package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.ToucanModel;
import com.ixbevik.common.entity.ToucanEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ToucanRenderer extends MobRenderer<ToucanEntity, ToucanModel> {
    /**
     * Public, so other classes can point at the same toucan texture.
     */
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/toucan.png");

    public ToucanRenderer(EntityRendererProvider.Context context) {
        super(context, new ToucanModel(context.m_174023_(ModModelLayers.TOUCAN)), 0.3f);
    }

    @Override
    public ResourceLocation m_5478_(ToucanEntity entity) {
        return TEXTURE;
    }

    @Override
    public float m_6930_(ToucanEntity mob, float partialTick) {
        float flap = Mth.m_14179_(partialTick, mob.f_29353_, mob.f_29350_);
        float speed = Mth.m_14179_(partialTick, mob.f_29352_, mob.f_29351_);
        // The 1.0F is added before multiplying, so a speed of zero always gives 0. For example, a
        // flap term of 0.5 and a speed of 2 give (0.5 + 1) * 2 = 3.
        return (Mth.m_14031_(flap) + 1.0F) * speed;
    }
}
