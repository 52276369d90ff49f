package com.ixbevik.client.model;

import com.ixbevik.common.entity.FurnaceGolem;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Iron golem model for the furnace golem. The right arm is exposed so the offered torch can follow
 * its pose.
 */
public class FurnaceGolemModel<T extends FurnaceGolem> extends IronGolemModel<T> {
    private final ModelPart rightArm;

    public FurnaceGolemModel(ModelPart root) {
        super(root);
        this.rightArm = root.getChild("right_arm");
    }

    public ModelPart getRightArm() {
        return this.rightArm;
    }
}
