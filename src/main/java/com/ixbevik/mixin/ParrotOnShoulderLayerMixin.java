/*
 * Redirects the shoulder layer's Optional.ifPresent call, which draws the shoulder parrot, so the
 * player's saved shoulder NBT is read first. Toucan and crow ids are drawn with this mod's own
 * baked models, and vanilla's consumer is skipped for them. For a parrot tagged golden, a static
 * flag in ParrotShoulderTextureState is set around the vanilla draw. ParrotRendererMixin's
 * variant-texture hook reads that flag and returns the golden texture. Other parrots draw exactly
 * as vanilla would.
 */
package com.ixbevik.mixin;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.ParrotShoulderTextureState;
import com.ixbevik.client.model.CrowModel;
import com.ixbevik.client.model.ToucanModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ParrotOnShoulderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ParrotOnShoulderLayer.class)
public class ParrotOnShoulderLayerMixin {
    private static final ResourceLocation TOUCAN_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/toucan.png");
    private static final ResourceLocation CROW_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/crow.png");
    /**
     * Built lazily on the first toucan render and then reused for every later one; being static,
     * it is shared by all layer instances.
     */
    private static ToucanModel eba$toucanModel;
    private static CrowModel eba$crowModel;

    @Redirect(
        method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/player/Player;FFFFZ)V",
        at = @At(value = "INVOKE", target = "Ljava/util/Optional;ifPresent(Ljava/util/function/Consumer;)V")
    )
    private <T> void eba$renderShoulderParrotWithVariant(Optional<T> parrot, Consumer<? super T> consumer, PoseStack poseStack, MultiBufferSource buffer, int packedLight, Player player, float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, boolean leftShoulder) {
        // Choose the compound for the shoulder currently being drawn; its "id" string decides
        // which model handles it.
        CompoundTag shoulderData = leftShoulder ? player.getShoulderEntityLeft() : player.getShoulderEntityRight();
        if ("ixbevik:toucan".equals(shoulderData.getString("id"))) {
            eba$renderToucanOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount, netHeadYaw, headPitch, leftShoulder);
            return;
        }
        // Same dispatch as the toucan branch, for the crow id.
        if ("ixbevik:crow".equals(shoulderData.getString("id"))) {
            eba$renderCrowOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount, netHeadYaw, headPitch, leftShoulder);
            return;
        }
        // The golden variant is marked by an entity tag saved in the NBT
        // "Tags" list.
        boolean goldenParrot = shoulderData.getList("Tags", Tag.TAG_STRING).contains(StringTag.valueOf("ixbevik.parrot_variant.golden_parrot"));
        // Not golden, so run the vanilla consumer unchanged.
        if (!goldenParrot) {
            parrot.ifPresent(consumer);
            return;
        }

        // The flag is read during the consumer's draw by ParrotRendererMixin's getVariantTexture
        // hook.
        ParrotShoulderTextureState.setGoldenParrotShoulder(true);
        try {
            parrot.ifPresent(consumer);
        } finally {
            ParrotShoulderTextureState.setGoldenParrotShoulder(false);
        }
    }

    private static void eba$renderToucanOnShoulder(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Player player, float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, boolean leftShoulder) {
        // Push before translating so the matching pop in finally undoes the offset for the rest of
        // the player render.
        poseStack.pushPose();
        // The left shoulder shifts by +0.4 on x and the right by -0.4; y is -1.3 while crouching
        // and -1.5 otherwise.
        float xOffset = leftShoulder ? 0.4F : -0.4F;
        try {
            poseStack.translate(xOffset, player.isCrouching() ? -1.3F : -1.5F, 0.0F);
            // Baking needs the client's entity model set, so the model is built on first use
            // rather than when the class loads.
            if (eba$toucanModel == null) {
                eba$toucanModel = new ToucanModel(Minecraft.getInstance().getEntityModels().bakeLayer(ModModelLayers.TOUCAN));
            }

            ToucanModel model = eba$toucanModel;
            VertexConsumer vertices = buffer.getBuffer(model.renderType(TOUCAN_TEXTURE));
            // player.tickCount supplies the animation time for the shoulder pose.
            model.renderOnShoulder(poseStack, vertices, packedLight, OverlayTexture.NO_OVERLAY, limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.tickCount);
        } finally {
            poseStack.popPose();
        }
    }

    private static void eba$renderCrowOnShoulder(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Player player, float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, boolean leftShoulder) {
        // Follows the toucan path step for step, using the crow model layer, cached model and
        // texture.
        poseStack.pushPose();
        float xOffset = leftShoulder ? 0.4F : -0.4F;
        try {
            poseStack.translate(xOffset, player.isCrouching() ? -1.3F : -1.5F, 0.0F);
            if (eba$crowModel == null) {
                eba$crowModel = new CrowModel(Minecraft.getInstance().getEntityModels().bakeLayer(ModModelLayers.CROW));
            }

            CrowModel model = eba$crowModel;
            VertexConsumer vertices = buffer.getBuffer(model.renderType(CROW_TEXTURE));
            model.renderOnShoulder(poseStack, vertices, packedLight, OverlayTexture.NO_OVERLAY, limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.tickCount);
        } finally {
            poseStack.popPose();
        }
    }
}
