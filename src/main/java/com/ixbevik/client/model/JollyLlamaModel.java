/*
 * Builds the client-side geometry for a chest-carrying llama: the static builder lays out a head,
 * a body, two side chests and four legs as named parts on a 128 by 128 texture. The constructor
 * hands the baked root to the parent llama model, which finds its parts by these names and poses
 * them. The layer must be built and baked before the constructor gets its root.
 */
package com.ixbevik.client.model;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;

public class JollyLlamaModel<T extends AbstractChestedHorse> extends LlamaModel<T> {

    public JollyLlamaModel(ModelPart pRoot) {
        super(pRoot);
    }

    /**
     * Every box gets the same deformation, so a non-zero value grows all parts evenly around
     * unchanged pivots. Each texOffs call sets the texture corner for the boxes after it, until
     * the next call.
     */
    public static LayerDefinition createBodyLayer(CubeDeformation pCubeDeformation) {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // The two 7 by 16 boxes of zero depth are flat planes at x 4 to 11 and -11 to -4, spanning
        // y -31 to -15 above the head pivot. The second uses mirror() so the shared region at (16,
        // 51) is flipped, and mirror(false) keeps the two small 3 by 3 boxes after it unflipped.
        partdefinition.addOrReplaceChild("head", CubeListBuilder.create().texOffs(36, 24)
                        .addBox(-2.0F, -14.0F, -10.0F, 4.0F, 4.0F, 9.0F, pCubeDeformation)
                        .texOffs(44, 0)
                        .addBox(-4.0F, -16.0F, -6.0F, 8.0F, 18.0F, 6.0F, pCubeDeformation)
                        .texOffs(39, 44)
                        .addBox(-4.5F, -16.0F, -6.5F, 9.0F, 12.0F, 7.0F, pCubeDeformation)
                        .texOffs(16, 51)
                        .addBox(4.0F, -31.0F, -3.5F, 7.0F, 16.0F, 0.0F, pCubeDeformation)
                        .texOffs(16, 51)
                        .mirror()
                        .addBox(-11.0F, -31.0F, -3.5F, 7.0F, 16.0F, 0.0F, pCubeDeformation)
                        .mirror(false)
                        .texOffs(0, 5)
                        .addBox(1.0F, -19.0F, -4.0F, 3.0F, 3.0F, 2.0F, pCubeDeformation)
                        .texOffs(0, 0)
                        .addBox(-4.0F, -19.0F, -4.0F, 3.0F, 3.0F, 2.0F, pCubeDeformation),
                PartPose.offset(0.0F, 7.0F, -6.0F));
        // Rotating by half pi about x lays the 18-unit-tall box along z, so the body runs front to
        // back from its pivot at y 5, z 2.
        partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-6.0F, -10.0F, -7.0F, 12.0F, 18.0F, 10.0F, pCubeDeformation)
                        .texOffs(0, 28)
                        .addBox(-6.5F, -6.0F, -6.5F, 13.0F, 13.0F, 10.0F, pCubeDeformation),
                PartPose.offsetAndRotation(0.0F, 5.0F, 2.0F, (float) Math.PI / 2F, 0.0F, 0.0F));
        // Each chest is turned a quarter turn about y, so its 3-unit depth faces outward at x -5.5
        // or 5.5; the two differ only in side, rotation sign and texture row (13 versus 0).
        partdefinition.addOrReplaceChild("right_chest", CubeListBuilder.create().texOffs(72, 13)
                        .addBox(-4.0F, -2.5F, -3.5F, 8.0F, 8.0F, 3.0F, pCubeDeformation),
                PartPose.offsetAndRotation(-5.5F, 3.0F, 0.0F, 0.0F, -(float) Math.PI / 2F, 0.0F));
        partdefinition.addOrReplaceChild("left_chest", CubeListBuilder.create().texOffs(72, 0)
                        .addBox(-4.0F, -2.5F, -3.5F, 8.0F, 8.0F, 3.0F, pCubeDeformation),
                PartPose.offsetAndRotation(5.5F, 3.0F, 0.0F, 0.0F, (float) Math.PI / 2F, 0.0F));
        // Each leg hangs from its pivot at y 10, and its box runs from 0 to 14, so the foot ends
        // at y 24. All four legs read the same texture region at (0, 51).
        partdefinition.addOrReplaceChild("right_hind_leg", CubeListBuilder.create().texOffs(0, 51)
                        .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 14.0F, 4.0F, pCubeDeformation),
                PartPose.offset(-3.5F, 10.0F, 6.0F));
        partdefinition.addOrReplaceChild("left_hind_leg", CubeListBuilder.create().texOffs(0, 51)
                        .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 14.0F, 4.0F, pCubeDeformation),
                PartPose.offset(3.5F, 10.0F, 6.0F));
        partdefinition.addOrReplaceChild("right_front_leg", CubeListBuilder.create().texOffs(0, 51)
                        .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 14.0F, 4.0F, pCubeDeformation),
                PartPose.offset(-3.5F, 10.0F, -5.0F));
        partdefinition.addOrReplaceChild("left_front_leg", CubeListBuilder.create().texOffs(0, 51)
                        .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 14.0F, 4.0F, pCubeDeformation),
                PartPose.offset(3.5F, 10.0F, -5.0F));
        return LayerDefinition.create(meshdefinition, 128, 128);
    }
}
