package com.ixbevik.client.model;

import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Wolf;

/**
 * Wolf model for the skeleton wolf, baked from the vanilla wolf layer.
 */
public class SkeletonWolfModel<T extends Wolf> extends WolfModel<T> {
    public SkeletonWolfModel(ModelPart root) {
        super(root);
    }
}
