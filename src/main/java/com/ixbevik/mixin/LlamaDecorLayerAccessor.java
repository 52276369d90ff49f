/*
 * Exposes the llama carpet layer's private decor model so the decor rendering mixin can pose and
 * draw it with its own texture.
 */
package com.ixbevik.mixin;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.renderer.entity.layers.LlamaDecorLayer;
import net.minecraft.world.entity.animal.horse.Llama;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LlamaDecorLayer.class)
public interface LlamaDecorLayerAccessor {
    @Accessor("model")
    LlamaModel<Llama> eba$getDecorModel();
}
