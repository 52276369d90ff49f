package com.ixbevik.client.model;

import com.ixbevik.common.entity.HornedSheep;

import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * Moss overlay for horned sheep, on the sheep fur parts.
 */
public class HornedSheepMossModel<T extends HornedSheep> extends SheepFurModel<T> {
    public HornedSheepMossModel(ModelPart root) {
        super(root);
    }

    /**
     * The vanilla fur mesh, so the moss sits where the wool would.
     */
    public static LayerDefinition createBodyLayer() {
        return SheepFurModel.createFurLayer();
    }
}
