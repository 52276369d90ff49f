package com.ixbevik.client.model;

import com.ixbevik.common.entity.MagmaCow;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Cow model for the magma cow; the glow layer redraws it with the glow frames.
 */
public class MagmaCowModel<T extends MagmaCow> extends CowModel<T> {
    public MagmaCowModel(ModelPart root) {
        super(root);
    }
}
