package com.ixbevik.client.model;

import com.ixbevik.common.entity.HornedSheep;

import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Sheep model for the horned sheep; the horns are painted on its textures.
 */
public class HornedSheepModel<T extends HornedSheep> extends SheepModel<T> {
    public HornedSheepModel(ModelPart root) {
        super(root);
    }
}
