/*
 * Hooks the head of the vanilla goat renderer's getTextureLocation. A goat carrying the scoreboard
 * tag "ixbevik.goat_variant.dark_goat" gets the mod's dark goat texture, and the vanilla lookup is
 * cancelled. Any other goat falls through to vanilla.
 */
package com.ixbevik.mixin;

import net.minecraft.client.renderer.entity.GoatRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.goat.Goat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GoatRenderer.class)
public class GoatRendererMixin {
    @Unique
    private static final ResourceLocation EBA$DARK_GOAT_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixbevik",
            "textures/entity/goat/dark_goat.png"
    );

    /**
     * Only the dark goat entity tag decides the texture. Goats without it keep the
     * vanilla texture.
     */
    @Inject(method = "getTextureLocation(Lnet/minecraft/world/entity/animal/goat/Goat;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("HEAD"), cancellable = true)
    private void eba$useDarkGoatTexture(Goat goat, CallbackInfoReturnable<ResourceLocation> cir) {
        // The injection is cancellable, so setReturnValue ends the original method with this
        // texture. When the tag is absent nothing is set and vanilla code runs.
        if (goat.getTags().contains("ixbevik.goat_variant.dark_goat")) {
            cir.setReturnValue(EBA$DARK_GOAT_TEXTURE);
        }
    }
}
