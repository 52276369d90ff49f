package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.CrowModel;
import com.ixbevik.common.entity.CrowEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class CrowRenderer extends MobRenderer<CrowEntity, CrowModel> {
    private static final float BIG_BIRD_FLAP_RATE = 0.4f;

    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/crow.png");

    public CrowRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new CrowModel(renderManagerIn.m_174023_(ModModelLayers.CROW)), 0.3f);
    }

    @Override
    public ResourceLocation m_5478_(CrowEntity crow) {
        return TEXTURE;
    }

    @Override
    public float m_6930_(CrowEntity livingBase, float partialTicks) {
        float wingFlap = Mth.m_14179_(partialTicks, livingBase.f_29353_, livingBase.f_29350_);
        float wingFlapSpeed = Mth.m_14179_(partialTicks, livingBase.f_29352_, livingBase.f_29351_);
        // Outside big-bird flight the factor is 0, which leaves the flap unscaled.
        float bigBirdFactor = livingBase.isInBigBirdFlight() ? livingBase.getBigBirdFlightProgress() : 0f;
        // Factor 0 gives 1, factor 1 gives 0.4, factor 0.5 gives 0.7. Higher progress slows the
        // flap.
        float bigBirdProgress = Mth.m_14179_(bigBirdFactor, 1f, BIG_BIRD_FLAP_RATE);
        return (Mth.m_14031_(wingFlap * bigBirdProgress) + 1.0F) * wingFlapSpeed;
    }
}
