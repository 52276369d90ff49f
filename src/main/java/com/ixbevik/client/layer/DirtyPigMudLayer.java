/*
 * Each render call checks whether the pig touches mud, stamps an expiry time for that pig in
 * MUD_TIMER, and draws the overlay until that time passes, turning it translucent for the last
 * stretch. The map is static and weakly keyed, so all instances of this layer share one timer per
 * pig, and an entry is dropped once its pig is no longer strongly held. isCurrentlyMuddy reads the
 * same map, so other code can ask about a pig without drawing it. Times are wall-clock
 * milliseconds, not game ticks, so the countdown goes on in real time even while the game is
 * paused.
 */
package com.ixbevik.client.layer;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.pig.PigVariant;
import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.MuddyPigModel;
import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModFluids;
import com.ixbevik.common.SheepVariantHooks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.WeakHashMap;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.material.FluidState;

/**
 * Draws a mud overlay on a pig for a time after it stands in a mire block or mire fluid, and
 * always on a pig with the mudded overlay tag. Nothing is drawn when IS_FRESH_ANIMATIONS_LOADED
 * is set, for invisible pigs, or for pigs that already have the muddy variant.
 */
public final class DirtyPigMudLayer extends RenderLayer<Pig, PigModel<Pig>> {

    private static final ResourceLocation DIRTY_OVERLAY =
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/pig/muddy_piggys.png");

    private static final String MUDDY_PIG_ASSET_ID = "ixbevik:entity/pig/muddy_pig_base";

    private static final WeakHashMap<Pig, Long> MUD_TIMER = new WeakHashMap<>();
    /**
     * A pig in mud gets an expiry 30 000 ms ahead: the first 10 000 ms draw wet mud and the last
     * 20 000 ms draw dry mud.
     */
    private static final long MUD_DURATION_MS = 10_000;
    private static final long DRY_MUD_DURATION_MS = 20_000;

    private final MuddyPigModel<Pig> model;

    public DirtyPigMudLayer(RenderLayerParent<Pig, PigModel<Pig>> parent, EntityModelSet modelSet) {
        super(parent);
        this.model = new MuddyPigModel<>(modelSet.bakeLayer(ModModelLayers.MUDDY_PIG));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Pig pig, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (SheepVariantHooks.IS_FRESH_ANIMATIONS_LOADED) return;
        if (pig.isInvisible() || isMuddyPig(pig)) return;

        FluidState fluidState = pig.level().getFluidState(pig.blockPosition());
        boolean inMireFluid = fluidState.getType() == ModFluids.MIRE_SOURCE.get() || fluidState.getType() == ModFluids.MIRE_FLOWING.get();
        boolean inMud = pig.level().getBlockState(pig.blockPosition()).is(ModBlocks.MIRE_BLOCK.get()) || inMireFluid || pig.getTags().contains("ixbevik.pig_mudded_overlay");

        long currentTime = System.currentTimeMillis();
        if (inMud) {
            // The expiry is refreshed on every frame the pig stays in mud, so the countdown only
            // starts once the pig leaves.
            MUD_TIMER.put(pig, currentTime + MUD_DURATION_MS + DRY_MUD_DURATION_MS);
        }

        Long expirationTime = MUD_TIMER.get(pig);
        // No entry means this layer never saw the pig in mud; a past expiry means the mud has worn
        // off.
        if (expirationTime == null || currentTime > expirationTime) {
            return;
        }

        // At stamping 30 000 ms remain, so the mud stays wet for 10 000 ms; after that fewer than
        // 20 000 ms remain and it counts as dry.
        boolean isDry = (expirationTime - currentTime) < DRY_MUD_DURATION_MS;
        
        // These values are set from the pig because this separate model receives none of the
        // parent model's state.
        this.model.attackTime = 0.0F;
        this.model.riding = pig.isPassenger();
        this.model.young = pig.isBaby();

        this.model.prepareMobModel(pig, limbSwing, limbSwingAmount, partialTicks);
        this.model.setupAnim(pig, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Dry mud uses a translucent type so that the 0.6 alpha shows as partly see-through; wet
        // mud is drawn fully opaque with a cutout type.
        RenderType renderType = isDry ? RenderType.entityTranslucent(DIRTY_OVERLAY) : RenderType.entityCutoutNoCull(DIRTY_OVERLAY);
        float alpha = isDry ? 0.6F : 1.0F;

        VertexConsumer vertexConsumer = buffer.getBuffer(renderType);
        // The cast gives 0.6 * 255 = 153, so dry mud is ARGB 0x99FFFFFF and wet mud is 0xFFFFFFFF;
        // the white RGB leaves the texture untinted.
        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight,
                LivingEntityRenderer.getOverlayCoords(pig, 0.0F), FastColor.ARGB32.color((int)(alpha * 255.0F), 255, 255, 255));
    }

    /**
     * A missing holder, missing variant data or a non-pig variant all return false, so such pigs
     * can still get the overlay; otherwise the asset id text must match MUDDY_PIG_ASSET_ID
     * exactly.
     */
    private static boolean isMuddyPig(Pig pig) {
        VariantDataHolder<?> holder = VariantDataHolder.getHolder(pig).orElse(null);
        if (holder == null) {
            return false;
        }

        Object typeData = holder.getVariantData().orElse(null);
        if (!(typeData instanceof PigVariant pigVariant)) {
            return false;
        }
        ResourceLocation textureId = pigVariant.modelAndTexture().asset().id();
        return MUDDY_PIG_ASSET_ID.equals(textureId.toString());
    }

    /**
     * This uses the same inclusive bound as render; a pig this layer has never seen in mud returns
     * false.
     */
    public static boolean isCurrentlyMuddy(Pig pig) {
        Long expirationTime = MUD_TIMER.get(pig);
        return expirationTime != null && System.currentTimeMillis() <= expirationTime;
    }
}
