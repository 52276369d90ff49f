/*
 * Places a carved melon block on a Melon Golem's head when the golem has its head block and is
 * visible. It switches to a second block while the golem uses its shoot face, and the block is
 * placed in the head part's frame so it turns with the head.
 */
package com.ixbevik.client.layer;

import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.entity.MelonGolem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SnowGolemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.data.ModelData;

public class MelonGolemHeadLayer
        extends RenderLayer<MelonGolem, SnowGolemModel<MelonGolem>> {

    public MelonGolemHeadLayer(
            RenderLayerParent<MelonGolem, SnowGolemModel<MelonGolem>> parent
    ) {
        super(parent);
    }

    @Override
    public void render(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            MelonGolem entity,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        if (!entity.hasPumpkin() || entity.isInvisible()) return;

        // The block is chosen again on every frame, so the face changes as soon as the entity's
        // flag changes.
        Block blockToRender = entity.isUsingShootFace()
                ? ModBlocks.CARVED_MELON_SHOOT.get()
                : ModBlocks.CARVED_MELON.get();

        poseStack.pushPose();

        this.getParentModel().getHead().translateAndRotate(poseStack);
        // The offset, the 180-degree turn and the 0.625 scale put the block on the head. The
        // negative Y and Z scale flips it from model space, where Y points down, into the block
        // renderer's upright frame.
        poseStack.translate(0.0D, -0.34375D, 0.0D);
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
        poseStack.scale(0.625F, -0.625F, -0.625F);
        // The block renderer draws a unit cube from the origin, so shifting by half on each axis
        // centres the cube on the head point.
        poseStack.translate(-0.5D, -0.5D, -0.5D);

        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(
                blockToRender.defaultBlockState(),
                poseStack,
                buffer,
                packedLight,
                OverlayTexture.NO_OVERLAY,
                ModelData.EMPTY,
                null                        // renderType (null = default)
        );

        // Restores the pose stack for the layers that follow.
        poseStack.popPose();
    }
}
