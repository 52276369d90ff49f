/*
 * Draws an extra overlay model on chickens whose variant asset id equals FANCY_CHICKEN_ASSET_ID,
 * on top of what the chicken renderer has already drawn. render first checks the variant and
 * visibility. It then poses its own model, baked from FANCY_CHICKEN, and draws it with opaque
 * white so the texture shows untinted.
 */
package com.ixbevik.client.layer;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken.ChickenVariant;
import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.FancyChickenOverlayModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;

public final class FancyChickenOverlayLayer extends RenderLayer<Chicken, ChickenModel<Chicken>> {

    private static final ResourceLocation FANCY_OVERLAY_ADULT =
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/chicken/fancy_chicken.png");

    /**
     * This points to the same file as FANCY_OVERLAY_ADULT, so babies and adults get the same
     * image; only the model's young flag differs between them.
     */
    private static final ResourceLocation FANCY_OVERLAY_BABY =
            ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/chicken/fancy_chicken.png");

    private static final String FANCY_CHICKEN_ASSET_ID = "ixbevik:entity/chicken/fancy_chicken";

    private final FancyChickenOverlayModel<Chicken> model;

    public FancyChickenOverlayLayer(RenderLayerParent<Chicken, ChickenModel<Chicken>> parent, EntityModelSet modelSet) {
        super(parent);
        // The layer is baked once here; construction fails if no definition is registered for
        // FANCY_CHICKEN.
        this.model = new FancyChickenOverlayModel<>(modelSet.bakeLayer(ModModelLayers.FANCY_CHICKEN));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Chicken chicken, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Returning before any posing skips the animation work for chickens that will not show the
        // overlay.
        if (!isFancyChicken(chicken) || chicken.isInvisible()) {
            return;
        }

        // The overlay model is posed and aged from the chicken directly each frame, since nothing
        // copies the parent model's pose or young flag into it.
        this.model.young = chicken.isBaby();
        this.model.prepareMobModel(chicken, limbSwing, limbSwingAmount, partialTicks);
        this.model.setupAnim(chicken, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        ResourceLocation texture = chicken.isBaby() ? FANCY_OVERLAY_BABY : FANCY_OVERLAY_ADULT;
        // The no-cull cutout type keeps faces visible from behind and drops fully transparent
        // texels.
        RenderType renderType = RenderType.entityCutoutNoCull(texture);
        VertexConsumer vertexConsumer = buffer.getBuffer(renderType);
        // getOverlayCoords with a whiteness of 0 still gives the red tint on hurt and on death,
        // matching the base chicken.
        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight,
                LivingEntityRenderer.getOverlayCoords(chicken, 0.0F), 0xFFFFFFFF);
    }

    /**
     * A missing holder, missing variant data or a non-chicken variant all count as not fancy;
     * otherwise the namespace:path text of the asset id must equal FANCY_CHICKEN_ASSET_ID exactly.
     */
    private static boolean isFancyChicken(Chicken chicken) {
        VariantDataHolder<?> holder = VariantDataHolder.getHolder(chicken).orElse(null);
        if (holder == null) {
            return false;
        }

        Object typeData = holder.getVariantData().orElse(null);
        if (!(typeData instanceof ChickenVariant chickenVariant)) {
            return false;
        }
        ResourceLocation textureId = chickenVariant.modelAndTexture().asset().id();
        return FANCY_CHICKEN_ASSET_ID.equals(textureId.toString());
    }
}
