package com.ixbevik.client.model;

import net.minecraft.client.model.DrownedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Drowned model for the lobber drowned; createBodyLayer(CubeDeformation) is the drowned mesh.
 */
public class LobberDrownedModel<T extends Zombie> extends DrownedModel<T> {
    public LobberDrownedModel(ModelPart root) {
        super(root);
    }
}
