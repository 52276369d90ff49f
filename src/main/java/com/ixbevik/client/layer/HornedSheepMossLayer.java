/*
 * Draws a moss overlay on horned sheep that carry a specific entity tag. It reuses the parent
 * model's pose on a copy model baked from its own layer, and sheared or invisible sheep get no
 * overlay.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.HornedSheepModel;
import com.ixbevik.client.model.HornedSheepMossModel;
import com.ixbevik.common.entity.HornedSheep;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class HornedSheepMossLayer<T extends HornedSheep, M extends HornedSheepModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation MOSS_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/sheep/moss_overlay.png");

    /**
     * Baked once in the constructor; on each frame its parts are posed from the parent model.
     */
    private final HornedSheepMossModel<T> model;

    public HornedSheepMossLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
        this.model = new HornedSheepMossModel<>(models.bakeLayer(ModModelLayers.HORNED_SHEEP_MOSS));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T sheep,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (sheep.isSheared() || sheep.isInvisible()) {
            return;
        }
        // The tag must match exactly, and a sheep without it keeps only its base texture.
        if (!sheep.getTags().contains("ixbevik.sheep_variant.mossy_overlay")) {
            return;
        }

        // -1 is opaque white in packed ARGB, so the moss texture is drawn untinted.
        int color = -1;
        // The helper copies the parent model's properties, runs animation setup on this model and
        // draws it with a cutout render type.
        coloredCutoutModelCopyLayerRender(this.getParentModel(), this.model, MOSS_TEXTURE, poseStack, buffer, packedLight, sheep,
                limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, color);
    }
}
