package com.ixbevik.client.model;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

/**
 * Pig model for the mud and flower overlays, posed like the pig it covers.
 */
public class MuddyPigModel<T extends Entity> extends PigModel<T> {
    public MuddyPigModel(ModelPart root) {
        super(root);
    }

    /**
     * The vanilla pig mesh without inflation.
     */
    public static LayerDefinition createBodyLayer() {
        return PigModel.createBodyLayer(CubeDeformation.NONE);
    }
}
