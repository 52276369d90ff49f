/*
 * Draws the moss overlay on tagged vanilla-type sheep, with the same checks as the horned sheep
 * layer plus one more. When the fresh-animations flag in the sheep variant hooks is set, this
 * layer draws nothing at all.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.SheepMossModel;
import com.ixbevik.common.SheepVariantHooks;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

public class SheepMossLayer<T extends Sheep, M extends SheepModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation MOSS_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/sheep/moss_overlay.png");

    /**
     * Baked once in the constructor from its own sheep moss layer.
     */
    private final SheepMossModel<T> model;

    public SheepMossLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
        this.model = new SheepMossModel<>(models.bakeLayer(ModModelLayers.SHEEP_MOSS));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T sheep,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Checked first, so no other test runs while the flag is set.
        if (SheepVariantHooks.IS_FRESH_ANIMATIONS_LOADED) {
            return;
        }
        // Sheared sheep lose the overlay together with the wool, and invisible sheep draw nothing.
        if (sheep.isSheared() || sheep.isInvisible()) {
            return;
        }
        // The tag must match this exact string; untagged sheep are skipped.
        if (!sheep.getTags().contains("ixbevik.sheep_variant.mossy_overlay")) {
            return;
        }

        // -1 is opaque white in packed ARGB, which leaves the moss texture colours unchanged.
        int color = -1;
        coloredCutoutModelCopyLayerRender(this.getParentModel(), this.model, MOSS_TEXTURE, poseStack, buffer, packedLight, sheep,
                limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, color);
    }
}
