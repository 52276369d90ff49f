/*
 * Draws block models of the moobloom's flowers in three separately pushed poses. Two sit on the
 * back in body space and both use the back-flower state; one sits in head space and uses the
 * head-flower state. Each pose nests inside the renderer's entity transform, so the flowers move
 * and scale with the cow.
 */
package com.ixbevik.client.layer;

import com.ixbevik.common.entity.Moobloom;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Flowers on a moobloom, placed like a mooshroom's mushrooms: two back flowers on the body and one
 * head flower that follows the head. Babies and invisible cows carry none.
 */
public class MoobloomFlowerLayer<T extends Moobloom> extends RenderLayer<T, CowModel<T>> {
    private final BlockRenderDispatcher blockRenderer;

    public MoobloomFlowerLayer(RenderLayerParent<T, CowModel<T>> renderer, BlockRenderDispatcher blockRenderer) {
        super(renderer);
        this.blockRenderer = blockRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.isBaby() || entity.isInvisible()) {
            return;
        }
        // Computed once and shared by all three flowers, so they flash with the body when it is
        // hurt.
        int overlay = LivingEntityRenderer.getOverlayCoords(entity, 0.0F);
        BlockState backFlower = entity.getBackFlowerBlockState();

        poseStack.pushPose();
        // Each flower ends with the same two steps. Scaling by -1 on x and y turns the block
        // upright in the entity's downward-y model space, and the -0.5 shift centres the unit
        // block on the pivot set above.
        poseStack.translate(0.2F, -0.35F, 0.5F);
        poseStack.mulPose(Axis.YP.rotationDegrees(-48.0F));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        renderFlower(poseStack, buffer, packedLight, backFlower, overlay);
        poseStack.popPose();

        // The second back flower sits further along the back, turned the other way.
        poseStack.pushPose();
        poseStack.translate(0.2F, -0.35F, 0.5F);
        poseStack.mulPose(Axis.YP.rotationDegrees(42.0F));
        // Worked: 42 then -48 degrees gives a net yaw of -6 degrees. This offset is taken in the
        // 42-degree frame, which moves the flower along the back.
        poseStack.translate(0.1F, 0.0F, -0.6F);
        poseStack.mulPose(Axis.YP.rotationDegrees(-48.0F));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        renderFlower(poseStack, buffer, packedLight, backFlower, overlay);
        poseStack.popPose();

        poseStack.pushPose();
        // Applies the head part's pivot and rotation, which the parent renderer set for this
        // frame, so this flower nods and turns with the head.
        this.getParentModel().getHead().translateAndRotate(poseStack);
        poseStack.translate(0.0F, -0.7F, -0.2F);
        poseStack.mulPose(Axis.YP.rotationDegrees(-78.0F));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        renderFlower(poseStack, buffer, packedLight, entity.getFlowerBlockState(), overlay);
        poseStack.popPose();
    }

    private void renderFlower(PoseStack poseStack, MultiBufferSource buffer, int packedLight, BlockState flower, int overlay) {
        // ModelData.EMPTY and a null render type leave the block model's own defaults in charge of
        // how the flower is drawn.
        this.blockRenderer.renderSingleBlock(flower, poseStack, buffer, packedLight, overlay, ModelData.EMPTY, null);
    }
}
