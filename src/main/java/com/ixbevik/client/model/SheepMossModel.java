package com.ixbevik.client.model;

import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.animal.Sheep;

/**
 * Moss overlay for sheep, on the sheep fur parts.
 */
public class SheepMossModel<T extends Sheep> extends SheepFurModel<T> {
    public SheepMossModel(ModelPart root) {
        super(root);
    }

    /**
     * The vanilla fur mesh, so the moss sits where the wool would.
     */
    public static LayerDefinition createBodyLayer() {
        return SheepFurModel.createFurLayer();
    }
}
