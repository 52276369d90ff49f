// Stand-in for Minecraft's LlamaRenderer: only what this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.layers.LlamaDecorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Llama;

public class LlamaRenderer extends MobRenderer<Llama, LlamaModel<Llama>> {
    private static final ResourceLocation CREAMY = ResourceLocation.withDefaultNamespace("textures/entity/llama/creamy.png");

    public LlamaRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
        super(context, new LlamaModel<>(context.bakeLayer(layer)), 0.7F);
        this.addLayer(new LlamaDecorLayer(this, context.getModelSet()));
    }

    @Override
    public ResourceLocation getTextureLocation(Llama entity) {
        // Always creamy here; Minecraft's picks the texture from the llama's variant.
        return CREAMY;
    }
}
