/*
 * Draws a torch in the Furnace Golem's right hand while the entity reports a positive torch-offer
 * visual tick. The layer attaches to the parent model's right arm so the torch follows the arm's
 * current pose, then passes one shared torch stack to the item renderer.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.model.FurnaceGolemModel;
import com.ixbevik.common.entity.FurnaceGolem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FurnaceGolemOfferTorchLayer
        extends RenderLayer<FurnaceGolem, FurnaceGolemModel<FurnaceGolem>> {

    /**
     * Fetched once from the client instance at construction, so the layer must be built after that
     * instance exists.
     */
    private final ItemRenderer itemRenderer;

    /**
     * A single stack shared by every golem and every frame; here it is only passed to the item
     * renderer.
     */
    private static final ItemStack TORCH_STACK = new ItemStack(Items.TORCH);

    public FurnaceGolemOfferTorchLayer(
            RenderLayerParent<FurnaceGolem, FurnaceGolemModel<FurnaceGolem>> parent
    ) {
        super(parent);
        this.itemRenderer = Minecraft.getInstance().getItemRenderer();
    }

    @Override
    public void render(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int light,
            FurnaceGolem entity,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // факел показывается, пока таймер предложения факела больше нуля
        int tick = entity.getOfferTorchVisualTick();
        if (tick <= 0) return;

        // Every transform below is undone by the matching popPose, so later layers get the pose
        // stack back unchanged.
        poseStack.pushPose();

        // правая рука
        this.getParentModel().getRightArm().translateAndRotate(poseStack);

        // позиция в руке
        poseStack.translate(-0.6D, 1.74D, 0.02D);
        // After the arm transform, the fixed offset and these three tilts place the torch in the
        // hand; their order matters, because each rotation applies in the frame left by the one
        // before it.
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(-2.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(4.0F));
        // A uniform scale that makes the torch 18% larger on every axis.
        poseStack.scale(1.18F, 1.18F, 1.18F);

        // The third-person right-hand context applies the item's own held-in-hand transform, and
        // the entity id is passed as the per-entity seed.
        itemRenderer.renderStatic(
                TORCH_STACK,
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                light,
                OverlayTexture.NO_OVERLAY,
                poseStack,
                buffer,
                entity.level(),
                entity.getId()
        );

        poseStack.popPose();
    }
}
