/*
 * Takes over the llama carpet layer's drawing when a llama wears the rainbow carpet or counts as
 * jolly according to LlamaVariantHooks. The head injection picks a texture and reuses the layer's
 * own decor model through the accessor. It syncs that model with the parent body model, animates
 * it, draws it, and then cancels the vanilla body so no second carpet appears. Llamas matching
 * neither case fall through to vanilla rendering untouched.
 */
package com.ixbevik.mixin;

import com.ixbevik.common.LlamaVariantHooks;
import com.ixbevik.common.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.LlamaDecorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LlamaDecorLayer.class)
public abstract class LlamaDecorLayerMixin extends RenderLayer<Llama, LlamaModel<Llama>> {
    /**
     * Texture for the rainbow carpet, used only when the llama is not jolly.
     */
    @Unique
    private static final ResourceLocation EBA$RAINBOW_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixbevik",
            "textures/entity/llama/decor/rainbow.png"
    );
    @Unique
    private static final ResourceLocation EBA$JOLLY_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixbevik",
            "textures/entity/llama/decor/jolly_llama_decor.png"
    );

    /**
     * Exists only to satisfy the RenderLayer superclass constructor, because a mixin class is
     * merged into its target and never instantiated itself.
     */
    public LlamaDecorLayerMixin(RenderLayerParent<Llama, LlamaModel<Llama>> renderer) {
        super(renderer);
    }

    @Inject(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/animal/horse/Llama;FFFFFF)V", at = @At("HEAD"), cancellable = true)
    private void eba$renderRainbowCarpet(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                         Llama llama, float limbSwing, float limbSwingAmount, float partialTick,
                                         float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        ItemStack bodyArmor = llama.getItemBySlot(EquipmentSlot.BODY);
        boolean hasRainbowCarpet = bodyArmor.is(ModBlocks.RAINBOW_CARPET.get().asItem());
        boolean hasJollyDecor = LlamaVariantHooks.isJollyLlama(llama);
        // Neither case applies, so return without cancelling and vanilla draws any ordinary
        // carpet.
        if (!hasRainbowCarpet && !hasJollyDecor) {
            return;
        }

        // Jolly decor wins when both apply: a jolly llama wearing the rainbow carpet gets the
        // jolly texture.
        ResourceLocation texture = hasJollyDecor ? EBA$JOLLY_TEXTURE : EBA$RAINBOW_TEXTURE;
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(texture));
        LlamaModel<Llama> decorModel = ((LlamaDecorLayerAccessor) this).eba$getDecorModel();
        // Copy the parent model's shared state, such as the young and riding flags, before
        // animating so the decor follows the body it covers.
        this.getParentModel().copyPropertiesTo(decorModel);
        decorModel.setupAnim(llama, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The packed color 0xFFFFFFFF is opaque white, so the texture colors are drawn untinted.
        decorModel.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        // Cancel only after drawing, so vanilla does not draw its own carpet over this one.
        ci.cancel();
    }
}
