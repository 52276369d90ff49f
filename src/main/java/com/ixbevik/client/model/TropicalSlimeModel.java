package com.ixbevik.client.model;

import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Slime model for the tropical slime; the inner and outer bodies bake from separate layers.
 */
public class TropicalSlimeModel<T extends Entity> extends SlimeModel<T> {
    public TropicalSlimeModel(ModelPart root) {
        super(root);
    }
}
