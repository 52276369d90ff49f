package com.ixbevik.client.model;

import net.minecraft.client.model.WitchModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Witch model for the viler witch; setHoldingItem moves the nose while an item is held.
 */
public class VilerWitchModel<T extends Entity> extends WitchModel<T> {
    public VilerWitchModel(ModelPart root) {
        super(root);
    }
}
