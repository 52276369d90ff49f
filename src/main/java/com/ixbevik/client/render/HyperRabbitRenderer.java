package com.ixbevik.client.render;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.HyperRabbitModel;
import com.ixbevik.client.model.HyperRabbitModel2;
import com.ixbevik.client.model.HyperRabbitModel3;
import com.ixbevik.common.entity.HyperRabbit;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HyperRabbitRenderer<T extends HyperRabbit> extends MobRenderer<T, EntityModel<T>> {
    private static final ResourceLocation RABBIT_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/hyper_rabbit/hyper_rabbit.png");
    private static final ResourceLocation RABBIT_TEXTURE_2 = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/hyper_rabbit/hyper_rabbit_2.png");
    private static final ResourceLocation RABBIT_TEXTURE_3 = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/hyper_rabbit/hyper_rabbit_3.png");

    /**
     * Keeps the model passed to super, because model is overwritten on every render.
     */
    private final EntityModel<T> baseModel;
    private final EntityModel<T> variantModel2;
    private final EntityModel<T> variantModel3;

    public HyperRabbitRenderer(EntityRendererProvider.Context context) {
        super(context, new HyperRabbitModel<>(context.bakeLayer(ModModelLayers.HYPER_RABBIT)), 0.3f);
        // Must be read before any render call swaps model.
        this.baseModel = model;
        this.variantModel2 = new HyperRabbitModel2<>(context.bakeLayer(ModModelLayers.HYPER_RABBIT_2));
        this.variantModel3 = new HyperRabbitModel3<>(context.bakeLayer(ModModelLayers.HYPER_RABBIT_3));
    }

    // Swaps in the model matching the rabbit's variant before rendering
    @Override
    public void render(T rabbit, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // One renderer draws every rabbit, so model is set on each call. Otherwise the last
        // rabbit's model would carry over. Any variant other than 1 or 2 gets the base model.
        if (rabbit.getHyperVariant() == 2) {
            this.model = variantModel3;
        } else if (rabbit.getHyperVariant() == 1) {
            this.model = variantModel2;
        } else {
            this.model = baseModel;
        }
        super.render(rabbit, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    protected void scale(T rabbit, PoseStack poseStack, float partialTickTime) {
        // Young rabbits (isBaby true) are drawn at 0.4 and others at 0.6, before the inherited
        // scaling runs.
        float scale = rabbit.isBaby() ? 0.4f : 0.6f;
        poseStack.scale(scale, scale, scale);
        super.scale(rabbit, poseStack, partialTickTime);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // Must match the model choice in render: variant 2 uses the _3 texture, variant 1 the _2
        // texture, and any other value the base texture.
        if (entity.getHyperVariant() == 2) {
            return RABBIT_TEXTURE_3;
        }
        if (entity.getHyperVariant() == 1) {
            return RABBIT_TEXTURE_2;
        }
        return RABBIT_TEXTURE;
    }

    @Override
    protected boolean isShaking(T hyperRabbit) {
        return true;
    }
}
