package com.ixbevik.client.model;

import net.minecraft.client.model.RabbitModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Rabbit;

/**
 * Rabbit model baked from its own layer; createBodyLayer is the rabbit's.
 */
public class HyperRabbitModel3<T extends Rabbit> extends RabbitModel<T> {
    public HyperRabbitModel3(ModelPart root) {
        super(root);
    }
}
