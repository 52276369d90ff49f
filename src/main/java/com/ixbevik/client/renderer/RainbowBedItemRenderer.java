package com.ixbevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the rainbow bed item with RainbowBedRenderer. No block entity is passed, so the renderer
 * takes its no-level path and draws both halves facing south.
 */
public class RainbowBedItemRenderer extends BlockEntityWithoutLevelRenderer {
    private final RainbowBedRenderer bedRenderer;

    public RainbowBedItemRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
        this.bedRenderer = new RainbowBedRenderer(new BlockEntityRendererProvider.Context(dispatcher, modelSet));
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        this.bedRenderer.render(null, 0.0F, poseStack, buffer, packedLight, packedOverlay);
    }
}
