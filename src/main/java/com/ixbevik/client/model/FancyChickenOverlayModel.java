package com.ixbevik.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Chicken;

/**
 * The fancy chicken geometry as a second model, so the overlay texture is drawn over the same
 * parts in its own pass.
 */
public class FancyChickenOverlayModel<T extends Chicken> extends FancyChickenModel<T> {
    public FancyChickenOverlayModel(ModelPart root) {
        super(root);
    }
}
