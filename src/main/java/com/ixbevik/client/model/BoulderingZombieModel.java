package com.ixbevik.client.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Zombie model for the bouldering zombie. Its constructor looks up only the humanoid parts, so it
 * also takes the vanilla armour meshes.
 */
public class BoulderingZombieModel<T extends Zombie> extends ZombieModel<T> {
    public BoulderingZombieModel(ModelPart root) {
        super(root);
    }

    /**
     * The humanoid mesh at the given inflation, so the armour layers can bake from the same
     * definition.
     */
    public static LayerDefinition createBodyLayer(CubeDeformation deformation) {
        return LayerDefinition.create(HumanoidModel.createMesh(deformation, 0.0F), 64, 64);
    }
}
