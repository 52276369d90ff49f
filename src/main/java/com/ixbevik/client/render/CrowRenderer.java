/*
 * Draws the crow with one texture and a 0.3 shadow radius. Its bob value is built from the wing
 * flap state and is slowed during big-bird flight.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.CrowModel;
import com.ixbevik.common.entity.CrowEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class CrowRenderer extends MobRenderer<CrowEntity, CrowModel> {
    /**
     * Multiplier on the flap phase at full big-bird flight progress; being below 1, it slows the
     * wing beat.
     */
    private static final float BIG_BIRD_FLAP_RATE = 0.4f;

    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/crow.png");

    public CrowRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new CrowModel(renderManagerIn.bakeLayer(ModModelLayers.CROW)), 0.3f);
    }

    @Override
    public ResourceLocation getTextureLocation(CrowEntity crow) {
        return TEXTURE;
    }

    @Override
    public float getBob(CrowEntity livingBase, float partialTicks) {
        // Phase and speed are interpolated between the previous and current tick so the motion
        // stays smooth between ticks.
        float wingFlap = Mth.lerp(partialTicks, livingBase.oFlap, livingBase.flap);
        float wingFlapSpeed = Mth.lerp(partialTicks, livingBase.oFlapSpeed, livingBase.flapSpeed);
        float bigBirdFactor = livingBase.isInBigBirdFlight() ? livingBase.getBigBirdFlightProgress() : 0f;
        // Outside big-bird flight the rate is 1; at a progress of 0.5 it is lerp(0.5, 1, 0.4) =
        // 0.7.
        float flapRate = Mth.lerp(bigBirdFactor, 1f, BIG_BIRD_FLAP_RATE);
        // Adding 1 shifts sin into the range 0 to 2, and that value is then scaled by
        // wingFlapSpeed.
        return (Mth.sin(wingFlap * flapRate) + 1.0F) * wingFlapSpeed;
    }
}
