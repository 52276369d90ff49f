/*
 * Draws a mud overlay on teacup pigs that are in mire, or were in it recently. Each render call
 * checks whether the pig stands in the mire block or in mire fluid, or carries the overlay tag. If
 * so, it resets the pig's end time in a static map shared by all layer instances. While the time
 * left is more than 20 s the wet texture is used, then the dry one, and after that nothing is
 * drawn. The overlay uses its own model, posed from the parent model each frame so it follows the
 * pig's animation.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.TeacupPigModel;
import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModFluids;
import com.ixbevik.common.entity.TeacupPigEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.WeakHashMap;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.FluidState;

public final class TeacupPigMudLayer extends RenderLayer<TeacupPigEntity, TeacupPigModel<TeacupPigEntity>> {
    private static final ResourceLocation DIRTY_OVERLAY = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/teacup_pig/teacup_pig_mud.png");
    private static final ResourceLocation DRY_DIRTY_OVERLAY = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/teacup_pig/teacup_pig_dry_mud.png");

    /**
     * Maps each pig to the wall-clock millisecond at which its overlay ends. Keys are weakly held,
     * so a pig's entry can be dropped once nothing else references the pig.
     */
    private static final WeakHashMap<TeacupPigEntity, Long> MUD_TIMER = new WeakHashMap<>();

    private static final long MUD_DURATION_MS = 10_000;
    private static final long DRY_MUD_DURATION_MS = 20_000;

    private final TeacupPigModel<TeacupPigEntity> model;

    public TeacupPigMudLayer(RenderLayerParent<TeacupPigEntity, TeacupPigModel<TeacupPigEntity>> parent, EntityModelSet modelSet) {
        super(parent);
        this.model = new TeacupPigModel<>(modelSet.bakeLayer(ModModelLayers.TEACUP_PIG));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, TeacupPigEntity pig,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (pig.isInvisible()) return;

        FluidState fluidState = pig.level().getFluidState(pig.blockPosition());
        boolean inMireFluid = fluidState.getType() == ModFluids.MIRE_SOURCE.get() || fluidState.getType() == ModFluids.MIRE_FLOWING.get();
        boolean inMud = pig.level().getBlockState(pig.blockPosition()).is(ModBlocks.MIRE_BLOCK.get()) || inMireFluid || pig.getTags().contains("ixbevik.pig_mudded_overlay");

        long now = System.currentTimeMillis();

        if (inMud) {
            // The end time is set 30 000 ms ahead on every frame the pig is in mud, so the
            // countdown only starts once it leaves.
            MUD_TIMER.put(pig, now + MUD_DURATION_MS + DRY_MUD_DURATION_MS);
        }

        Long endTime = MUD_TIMER.get(pig);
        // A pig that has never been in mud, or whose timer has passed, gets no overlay.
        if (endTime == null || now > endTime) return;

        ResourceLocation textureToUse;
        // Example: the pig leaves mud at t, so the end time is t+30000. At t+5000, 25000 ms
        // remain, which is not below 20000, so the wet texture is used. At t+12000, 18000 ms
        // remain, so the dry texture is used. After t+30000 the earlier return skips drawing.
        if (endTime - now < DRY_MUD_DURATION_MS) {
            textureToUse = DRY_DIRTY_OVERLAY;
        } else {
            textureToUse = DIRTY_OVERLAY;
        }

        // Copies shared model state from the parent before posing. Posing with the same inputs as
        // the parent keeps the overlay geometry in step with the pig body.
        this.getParentModel().copyPropertiesTo(model);

        model.prepareMobModel(pig, limbSwing, limbSwingAmount, partialTicks);
        model.setupAnim(pig, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(textureToUse));

        // An opaque white colour leaves the texture untinted. The overlay coordinates give the
        // same hurt flash as the base model.
        model.renderToBuffer(poseStack, consumer, packedLight, LivingEntityRenderer.getOverlayCoords(pig, 0f), 0xFFFFFFFF);
    }
}
