/*
 * Hooks the head of the vanilla llama renderer's getTextureLocation. A llama carrying the
 * scoreboard tag "ixbevik.llama_variant.dark_brown_llama" gets the mod's dark brown texture, and
 * the vanilla lookup is cancelled. Any other llama is left to vanilla.
 */
package com.ixbevik.mixin;

import net.minecraft.client.renderer.entity.LlamaRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Llama;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LlamaRenderer.class)
public class LlamaRendererMixin {
    @Unique
    private static final ResourceLocation EBA$DARK_BROWN_LLAMA_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixbevik",
            "textures/entity/llama/dark_brown_llama.png"
    );

    /**
     * Only the dark brown llama entity tag decides the texture. Llamas without it keep the
     * vanilla texture.
     */
    @Inject(method = "getTextureLocation(Lnet/minecraft/world/entity/animal/horse/Llama;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("HEAD"), cancellable = true)
    private void eba$useDarkBrownLlamaTexture(Llama llama, CallbackInfoReturnable<ResourceLocation> cir) {
        // The injection is cancellable, so setReturnValue ends the original method with this
        // texture. When the tag is absent nothing is set and the vanilla variant texture is used.
        if (llama.getTags().contains("ixbevik.llama_variant.dark_brown_llama")) {
            cir.setReturnValue(EBA$DARK_BROWN_LLAMA_TEXTURE);
        }
    }
}
