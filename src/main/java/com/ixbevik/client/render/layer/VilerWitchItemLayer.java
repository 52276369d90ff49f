/*
 * Adds a render layer for the witch model that draws the entity's main-hand stack. The stack is
 * read fresh from the entity on every frame rather than stored. The transforms are wrapped in a
 * push and pop, so the layers that run after this one start from the parent's pose unchanged.
 */
package com.ixbevik.client.render.layer;

import com.ixbevik.client.model.VilerWitchModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the viler witch's main-hand item in front of its crossed arms. Nothing is drawn while the
 * hand is empty.
 */
public class VilerWitchItemLayer<T extends LivingEntity> extends RenderLayer<T, VilerWitchModel<T>> {
    private final ItemInHandRenderer itemInHandRenderer;

    public VilerWitchItemLayer(RenderLayerParent<T, VilerWitchModel<T>> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack stack = entity.getMainHandItem();
        if (stack.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        // Applies the same fixed offset for every stack, moving the item from the model origin to
        // the front of the folded arms.
        poseStack.translate(0.0F, 0.4F, -0.4F);
        // The half turn about X stands the item upright again inside the model's flipped space.
        poseStack.mulPose(Axis.XP.rotationDegrees(180.0F));
        // GROUND draws the stack as a dropped item would appear, and false marks it as not held in
        // the left hand, so no mirroring is applied.
        this.itemInHandRenderer.renderItem(entity, stack, ItemDisplayContext.GROUND, false, poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}
