/*
 * Draws the llama entity with the custom model baked from its registered layer, a 0.7 shadow
 * radius and one fixed texture.
 */
package com.ixbevik.client.renderer;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.JollyLlamaModel;
import com.ixbevik.common.entity.JollyLlama;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class JollyLlamaRenderer extends MobRenderer<JollyLlama, JollyLlamaModel<JollyLlama>> {

	private static final ResourceLocation JOLLY_LLAMA_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/llama/jolly_llama.png");

	public JollyLlamaRenderer(EntityRendererProvider.Context context) {
		super(context, new JollyLlamaModel<>(context.bakeLayer(ModModelLayers.JOLLY_LLAMA)), 0.7f);
	}

	@Override
	public ResourceLocation getTextureLocation(JollyLlama entity) {
		// The same texture comes back for every entity, with no per-entity variation.
		return JOLLY_LLAMA_TEXTURE;
	}
}
