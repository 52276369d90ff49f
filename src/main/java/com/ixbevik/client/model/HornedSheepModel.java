package com.ixbevik.client.model;

import com.ixbevik.common.entity.HornedSheep;

import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Sheep model for the horned sheep; the horns are painted on its textures.
 */
public class HornedSheepModel<T extends HornedSheep> extends SheepModel<T> {
    /**
     * The wool's posing run over this model's own parts, so the horned head rams and gores with
     * the wool.
     */
    private final HornedSheepFurModel<T> posing;

    public HornedSheepModel(ModelPart root) {
        super(root);
        this.posing = new HornedSheepFurModel<>(root);
    }

    @Override
    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        this.posing.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.posing.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
