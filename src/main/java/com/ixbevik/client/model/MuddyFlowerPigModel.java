package com.ixbevik.client.model;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.Pig;

/**
 * Pig model with a flower growing from the top of the head. It keeps the pig's parts, so the
 * pig's walk and the mire roll pose its legs as usual.
 */
public class MuddyFlowerPigModel<T extends Pig> extends PigModel<T> {
    public MuddyFlowerPigModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = QuadrupedModel.createBodyMesh(6, CubeDeformation.NONE);
        PartDefinition head = mesh.getRoot().addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -4.0F, -8.0F, 8.0F, 8.0F, 8.0F)
                .texOffs(16, 16).addBox(-2.0F, 0.0F, -9.0F, 4.0F, 3.0F, 1.0F), PartPose.offset(0.0F, 12.0F, -6.0F));
        // Two crossed flat planes, like a flower block, standing on the head's top face.
        head.addOrReplaceChild("flower", CubeListBuilder.create().texOffs(32, 0).addBox(-3.0F, -6.0F, 0.0F, 6.0F, 6.0F, 0.0F)
                .texOffs(32, 6).addBox(0.0F, -6.0F, -3.0F, 0.0F, 6.0F, 6.0F), PartPose.offset(0.0F, -4.0F, -4.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
