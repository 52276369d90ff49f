/*
 * Draws the horned sheep's wool in a pass of its own. A fur model is baked once from the vanilla
 * sheep fur layer. On each frame it takes on the parent model's state, is posed from the same
 * sheep and is drawn with the vanilla fur texture. Sheared sheep return before any of that work.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.model.HornedSheepFurModel;
import com.ixbevik.client.model.HornedSheepModel;
import com.ixbevik.common.entity.HornedSheep;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

/**
 * The horned sheep's wool, tinted by its dye colour, on a fur model that also plays the attack
 * and goring animations. Sheared sheep get no wool.
 */
public class HornedSheepFurLayer extends RenderLayer<HornedSheep, HornedSheepModel<HornedSheep>> {
    private static final ResourceLocation SHEEP_FUR_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/sheep/sheep_fur.png");
    /**
     * Built once per layer and shared by every horned sheep drawn. Each render poses it again from
     * the current sheep, so it keeps no state for any one sheep.
     */
    private final HornedSheepFurModel<HornedSheep> model;

    public HornedSheepFurLayer(RenderLayerParent<HornedSheep, HornedSheepModel<HornedSheep>> parent, EntityModelSet modelSet) {
        super(parent);
        this.model = new HornedSheepFurModel<>(modelSet.bakeLayer(ModelLayers.SHEEP_FUR));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, HornedSheep sheep, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (sheep.isSheared()) {
            return;
        }
        // The vanilla helper copies the parent's properties into the fur model, runs
        // prepareMobModel and setupAnim on it, then draws it with a cutout render type. Its
        // parameters put partialTicks last, unlike this method's own order.
        coloredCutoutModelCopyLayerRender(this.getParentModel(), this.model, SHEEP_FUR_LOCATION, poseStack, buffer, packedLight, sheep,
                limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, Sheep.getColor(sheep.getColor()));
    }
}
