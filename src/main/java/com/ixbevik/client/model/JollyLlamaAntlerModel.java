package com.ixbevik.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.animal.horse.Llama;

/**
 * Antlers on a head part placed where the llama's head is, so they turn with the head. The flags
 * copied from the llama's model decide only the young scaling.
 */
public class JollyLlamaAntlerModel extends EntityModel<Llama> {
    private final ModelPart head;

    public JollyLlamaAntlerModel(ModelPart root) {
        this.head = root.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The two flat antlers mirror each other about x = 0, above the llama's ears.
        mesh.getRoot().addOrReplaceChild("head", CubeListBuilder.create().texOffs(16, 51)
                        .addBox(4.0F, -31.0F, -3.5F, 7.0F, 16.0F, 0.0F)
                        .mirror()
                        .addBox(-11.0F, -31.0F, -3.5F, 7.0F, 16.0F, 0.0F),
                PartPose.offset(0.0F, 7.0F, -6.0F));
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(Llama entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.xRot = headPitch * (float) (Math.PI / 180.0);
        this.head.yRot = netHeadYaw * (float) (Math.PI / 180.0);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
        // A young llama's head is drawn smaller and lower, as in the llama's own model.
        if (this.young) {
            poseStack.pushPose();
            poseStack.scale(0.71428573F, 0.64935064F, 0.7936508F);
            poseStack.translate(0.0F, 1.3125F, 0.22F);
            this.head.render(poseStack, consumer, packedLight, packedOverlay, color);
            poseStack.popPose();
        } else {
            this.head.render(poseStack, consumer, packedLight, packedOverlay, color);
        }
    }
}
