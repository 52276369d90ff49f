/*
 * Draws a flower overlay on pigs whose variant is the muddy pig, found through the asset id in the
 * variant data held by the backport's variant holder. The overlay uses its own model baked from
 * the muddy pig layer, posed from the parent pig model on each frame and drawn with the flower
 * texture. The mud layer builds the same model and runs the same test.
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

public final class MuddyPigFlowerLayer extends RenderLayer<Pig, PigModel<Pig>> {
    private static final ResourceLocation FLOWER_OVERLAY = ResourceLocation.fromNamespaceAndPath(
            "ixbevik",
            "textures/entity/pig/pig_muddy_flower.png");

    /**
     * Compared with the asset id in string form, which joins namespace and path with a colon.
     */
    private static final String MUDDY_PIG_ASSET_ID = "ixbevik:entity/pig/muddy_pig_base";

    private final MuddyPigModel<Pig> model;

    public MuddyPigFlowerLayer(RenderLayerParent<Pig, PigModel<Pig>> parent, EntityModelSet models) {
        super(parent);
        this.model = new MuddyPigModel<>(models.bakeLayer(ModModelLayers.MUDDY_PIG));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Pig pig,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!isMuddyPig(pig) || pig.isInvisible()) {
            return;
        }

        // Parent properties are copied before prepareMobModel and setupAnim so that the animation
        // sees the current young and riding state.
        this.getParentModel().copyPropertiesTo(this.model);
        this.model.prepareMobModel(pig, limbSwing, limbSwingAmount, partialTicks);
        this.model.setupAnim(pig, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(FLOWER_OVERLAY));
        // A white-flash progress of 0 leaves only the hurt and death red tint in the overlay, so
        // the flower flashes together with the pig.
        int overlay = LivingEntityRenderer.getOverlayCoords(pig, 0.0F);
        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, overlay, -1);
    }

    /**
     * Returns false when the pig has no variant holder, no variant data, or data of another type.
     * Otherwise it returns true only when the asset id text equals the constant, for example
     * "ixbevik:entity/pig/muddy_pig_base".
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
