/*
 * Draws a mud texture over pigs whose backport variant data names the muddy pig asset. It uses a
 * model baked from the muddy pig layer that copies the parent pig's pose and animation on each
 * frame. The flower layer uses the same model, posing steps and variant test, so both overlays
 * render under the same conditions.
 */
package com.ixbevik.client.layer;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.pig.PigVariant;
import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.MuddyPigModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

public final class MuddyPigMudLayer extends RenderLayer<Pig, PigModel<Pig>> {
    private static final ResourceLocation MUD_OVERLAY = ResourceLocation.fromNamespaceAndPath(
            "ixbevik",
            "textures/entity/pig/muddy_pig.png");

    /**
     * Matched against the string form of the variant asset id, namespace and path joined by a
     * colon.
     */
    private static final String MUDDY_PIG_ASSET_ID = "ixbevik:entity/pig/muddy_pig_base";

    private final MuddyPigModel<Pig> model;

    public MuddyPigMudLayer(RenderLayerParent<Pig, PigModel<Pig>> parent, EntityModelSet models) {
        super(parent);
        this.model = new MuddyPigModel<>(models.bakeLayer(ModModelLayers.MUDDY_PIG));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Pig pig,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!isMuddyPig(pig) || pig.isInvisible()) {
            return;
        }

        // The order is required: copy the parent's shared flags, let prepareMobModel read the
        // partial tick, then let setupAnim set the final part rotations.
        this.getParentModel().copyPropertiesTo(this.model);
        this.model.prepareMobModel(pig, limbSwing, limbSwingAmount, partialTicks);
        this.model.setupAnim(pig, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(MUD_OVERLAY));
        // Passing 0 as the white-flash progress keeps only the red hurt and death tint, so the mud
        // darkens together with the pig when it is damaged.
        int overlay = LivingEntityRenderer.getOverlayCoords(pig, 0.0F);
        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, overlay, -1);
    }

    /**
     * Each missing piece (holder, variant data, or a PigVariant type) gives false. A pig whose
     * asset id prints as "ixbevik:entity/pig/muddy_pig_base" gives true, and any other id gives
     * false.
     */
    private static boolean isMuddyPig(Pig pig) {
        VariantDataHolder<?> holder = VariantDataHolder.getHolder(pig).orElse(null);
        if (holder == null) {
            return false;
        }

        Object variant = holder.getVariantData().orElse(null);
        if (variant instanceof PigVariant data) {
            String assetId = data.modelAndTexture().asset().id().toString();
            return MUDDY_PIG_ASSET_ID.equals(assetId);
        }
        return false;
    }
}
