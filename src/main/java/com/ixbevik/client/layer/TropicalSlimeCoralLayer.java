/*
 * Renders vanilla coral block models stuck to large tropical slimes. The slime's coral data holds
 * a list of compound entries, each with a variant, an alive flag, a face and a slot. For each
 * entry, render isolates a pose, moves to the chosen face and quadrant, shrinks the block and
 * draws it. When the Fresh Animations flag is set, both the layout and the coral size are halved.
 * After the loop the buffer is flushed.
 */
package com.ixbevik.client.layer;

import com.ixbevik.common.SheepVariantHooks;
import com.ixbevik.common.entity.TropicalSlime;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class TropicalSlimeCoralLayer<T extends TropicalSlime> extends RenderLayer<T, SlimeModel<T>> {

    public TropicalSlimeCoralLayer(RenderLayerParent<T, SlimeModel<T>> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T slime, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (slime.isInvisible() || slime.getSize() < 8) return;

        CompoundTag coralData = slime.getCoralData();
        if (coralData == null || !coralData.contains("CoralList")) return;

        // Entries of any type other than compound give an empty list.
        ListTag list = coralData.getList("CoralList", Tag.TAG_COMPOUND);
        if (list.isEmpty()) return;

        BlockRenderDispatcher blockRenderer = Minecraft.getInstance().getBlockRenderer();

        for (int i = 0; i < list.size(); i++) {
            // Missing keys read as 0 or false, so an empty entry draws a dead brain coral on top,
            // in slot 0.
            CompoundTag tag = list.getCompound(i);

            int variant = tag.getInt("CoralVariant");
            boolean alive = tag.getBoolean("CoralAlive");
            int face = tag.getInt("CoralFace");
            int slot = tag.getInt("CoralSlot");

            poseStack.pushPose();

            // Flips X and Y and shifts down 1.5 so block models, which are built upright, are not
            // drawn upside down in the entity's model space.
            poseStack.scale(-1.0f, -1.0f, 1.0f);
            poseStack.translate(0.0D, -1.5D, 0.0D);
            
            // Halve the coral layout when Fresh Animations is loaded
            float coralLayoutScale = SheepVariantHooks.IS_FRESH_ANIMATIONS_LOADED ? 0.5f : 1.0f;
            poseStack.translate(0, 0.375f * coralLayoutScale, 0);

            // The slot picks one of four quadrants on the face. An even slot goes to −X and an odd
            // slot to +X. Slots 0 and 1 go to −Z, and higher slots to +Z. For example, slot 3
            // gives (+0.15, +0.15) before layout scaling.
            float offsetX = (slot % 2 == 0 ? -0.15f : 0.15f) * coralLayoutScale;
            float offsetZ = (slot / 2 == 0 ? -0.15f : 0.15f) * coralLayoutScale;
            float dist = 0.38f * coralLayoutScale;

            // Face 2, and any value outside 2–5, leaves the coral on top. Face 3 tips it 90° about
            // X, and faces 4 and 5 tip it ±90° about Z.
            switch (face) {
                case 2: // No rotation
                    break;
                case 3:
                    poseStack.mulPose(Axis.XP.rotationDegrees(90.0f));
                    break;
                case 4:
                    poseStack.mulPose(Axis.ZP.rotationDegrees(90.0f));
                    break;
                case 5:
                    poseStack.mulPose(Axis.ZP.rotationDegrees(-90.0f));
                    break;
            }

            // Because this runs after the rotation, dist moves along the rotated up axis to reach
            // the chosen face, and the offsets spread corals across that face.
            poseStack.translate(offsetX, dist, offsetZ);
            
            float coralScale = SheepVariantHooks.IS_FRESH_ANIMATIONS_LOADED ? 0.175f : 0.35f;
            poseStack.scale(coralScale, coralScale, coralScale);
            // Block models span 0 to 1, so shifting by half a block after scaling centres the
            // coral on the placement point.
            poseStack.translate(-0.5f, 0.0f, -0.5f);

            blockRenderer.renderSingleBlock(getCoralState(variant, alive), poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, ModelData.EMPTY, null);

            poseStack.popPose();
        }
        
        // Flushes queued geometry right away. When the given buffer is not a BufferSource, the
        // client's main buffer source is flushed instead.
        if (buffer instanceof MultiBufferSource.BufferSource) {
             ((MultiBufferSource.BufferSource) buffer).endBatch();
        } else {
             Minecraft.getInstance().renderBuffers().bufferSource().endBatch();
        }
    }

    /**
     * Variants 0–4 map to the five coral types, live or dead. Any other value gives dead brain
     * coral whatever the alive flag is.
     */
    private BlockState getCoralState(int variant, boolean alive) {
        switch (variant) {
            case 0: return alive ? Blocks.BRAIN_CORAL.defaultBlockState() : Blocks.DEAD_BRAIN_CORAL.defaultBlockState();
            case 1: return alive ? Blocks.BUBBLE_CORAL.defaultBlockState() : Blocks.DEAD_BUBBLE_CORAL.defaultBlockState();
            case 2: return alive ? Blocks.FIRE_CORAL.defaultBlockState() : Blocks.DEAD_FIRE_CORAL.defaultBlockState();
            case 3: return alive ? Blocks.HORN_CORAL.defaultBlockState() : Blocks.DEAD_HORN_CORAL.defaultBlockState();
            case 4: return alive ? Blocks.TUBE_CORAL.defaultBlockState() : Blocks.DEAD_TUBE_CORAL.defaultBlockState();
            default: return Blocks.DEAD_BRAIN_CORAL.defaultBlockState();
        }
    }
}
