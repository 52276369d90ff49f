/*
 * Adds antlers to llamas that the variant hook reports as jolly, drawing a separately baked antler
 * model that is posed to match the llama on each frame. The parent's shared state is copied first,
 * then the antler model's own animation runs, and finally it is drawn with a fixed decor texture.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.JollyLlamaAntlerModel;
import com.ixbevik.common.LlamaVariantHooks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Llama;

public class JollyLlamaAntlerLayer extends RenderLayer<Llama, LlamaModel<Llama>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/llama/decor/jolly_llama_decor.png");
    private final JollyLlamaAntlerModel antlerModel;

    public JollyLlamaAntlerLayer(RenderLayerParent<Llama, LlamaModel<Llama>> parent, EntityModelSet models) {
        super(parent);
        this.antlerModel = new JollyLlamaAntlerModel(models.bakeLayer(ModModelLayers.JOLLY_LLAMA_ANTLERS));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, Llama llama,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!LlamaVariantHooks.isJollyLlama(llama) || llama.isInvisible()) {
            return;
        }

        // Copying first carries the parent's attack time and its riding and young flags over to
        // the antler model before it is animated.
        this.getParentModel().copyPropertiesTo(this.antlerModel);
        this.antlerModel.setupAnim(llama, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The no-cull cutout type shows both faces of the antler quads and discards transparent
        // texels.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        // NO_OVERLAY means the antlers never take the red hurt tint, and -1 draws them untinted.
        this.antlerModel.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, -1);
    }
}
