package com.ixbevik.client.model;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Cow;

/**
 * Cow model for wooly cows, also swapped in for vanilla cows of the wooly variants.
 */
public class WoolyCowModel<T extends Cow> extends CowModel<T> {
    public WoolyCowModel(ModelPart root) {
        super(root);
    }
}
