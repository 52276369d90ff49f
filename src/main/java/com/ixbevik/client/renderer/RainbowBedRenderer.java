/*
 * Draws the rainbow bed block entity with the vanilla bed head and foot models and a single
 * rainbow texture. In a world, each block entity is one half of the bed and draws only its own
 * half, turned to the block's facing. Without a level, as when an item is drawn, both halves are
 * drawn together facing south, with the foot shifted one block back. renderPiece holds the shared
 * transform that lays the upright model flat and turns it about the block centre.
 */
package com.ixbevik.client.renderer;

import com.ixbevik.common.blockentity.RainbowBedBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

public class RainbowBedRenderer implements BlockEntityRenderer<RainbowBedBlockEntity> {
    public static final ResourceLocation RAINBOW_BED_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/bed/rainbow.png");
    private final ModelPart headRoot;
    private final ModelPart footRoot;

    public RainbowBedRenderer(BlockEntityRendererProvider.Context context) {
        this.headRoot = context.bakeLayer(ModelLayers.BED_HEAD);
        this.footRoot = context.bakeLayer(ModelLayers.BED_FOOT);
    }

    @Override
    public void render(RainbowBedBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // A null block entity is treated like item rendering rather than skipped.
        boolean hasLevel = blockEntity != null && blockEntity.hasLevel();
        // Without a level (item rendering) fall back to a south-facing bed state
        BlockState blockState = hasLevel ? blockEntity.getBlockState() : Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.SOUTH);
        // In a world, a block whose state is no longer a bed draws nothing, so the PART read below
        // always finds the property.
        if (hasLevel && !(blockState.getBlock() instanceof BedBlock)) return;

        VertexConsumer vertexconsumer = bufferSource.getBuffer(RenderType.entitySolid(RAINBOW_BED_TEXTURE));

        // SOUTH is used only when the state has no FACING property. Both the real bed state and
        // the fallback red bed state carry it.
        Direction direction = blockState.hasProperty(BedBlock.FACING) ? blockState.getValue(BedBlock.FACING) : Direction.SOUTH;

        if (hasLevel) {
            boolean head = blockState.getValue(BedBlock.PART) == BedPart.HEAD;
            renderPiece(poseStack, vertexconsumer, head ? this.headRoot : this.footRoot, direction, packedLight, packedOverlay, false);
        } else {

            // Item form: the head stays at the origin and the foot is drawn with a -1 Z offset, so
            // the two halves join into one two-block bed.
            renderPiece(poseStack, vertexconsumer, this.headRoot, Direction.SOUTH, packedLight, packedOverlay, false);
            renderPiece(poseStack, vertexconsumer, this.footRoot, Direction.SOUTH, packedLight, packedOverlay, true);
        }
    }

    private void renderPiece(PoseStack poseStack, VertexConsumer vertexconsumer, ModelPart modelPart, Direction direction, int packedLight, int packedOverlay, boolean isFootForTranslation) {
        poseStack.pushPose();
        // 0.5625 (9/16 of a block) raises the model to bed height. The foot's -1 is applied before
        // any rotation, so it moves along world Z.
        poseStack.translate(0.0F, 0.5625F, isFootForTranslation ? -1.0F : 0.0F);
        // The bed models are built standing up, and a 90-degree turn about X lays them flat.
        poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
        // Shift to the block centre, spin, then shift back, so the piece turns in place inside its
        // block; e.g. SOUTH has yaw 0 and gets 180 degrees, NORTH has yaw 180 and gets 360.
        poseStack.translate(0.5F, 0.5F, 0.5F);
        poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F + direction.toYRot()));
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        modelPart.render(poseStack, vertexconsumer, packedLight, packedOverlay);
        // Popping restores the caller's transform, so the second piece in item form starts from
        // the same origin as the first.
        poseStack.popPose();
    }
}
