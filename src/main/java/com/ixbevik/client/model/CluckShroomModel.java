package com.ixbevik.client.model;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Chicken model for the cluck shroom; createBodyLayer is the chicken's.
 */
public class CluckShroomModel<T extends Entity> extends ChickenModel<T> {
    public CluckShroomModel(ModelPart root) {
        super(root);
    }
}
