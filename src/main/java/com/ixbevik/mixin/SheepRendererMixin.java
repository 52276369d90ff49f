/*
 * Swaps the sheep body texture for variant sheep. When the texture is requested, the sheep's
 * custom tag is matched by suffix to one of the fixed texture paths under the ixbevik namespace.
 * Setting the return value at HEAD cancels the vanilla lookup. An empty tag, or a tag that matches
 * none of the suffixes, leaves the vanilla texture in place.
 */
package com.ixbevik.mixin;

import com.ixbevik.common.SheepVariantHooks;

import net.minecraft.client.renderer.entity.SheepRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SheepRenderer.class)
public class SheepRendererMixin {
    /**
     * These paths must exist under the ixbevik assets or the sheep renders with a
     * missing texture.
     */
    private static final ResourceLocation FUZZY = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/sheep/fuzzy_sheep.png");
    /**
     * Each path is built once at class load and reused on every render call rather than rebuilt
     * per frame.
     */
    private static final ResourceLocation INKY = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/sheep/inky_sheep.png");
    private static final ResourceLocation LONG_NOSED = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/sheep/long_nosed_sheep.png");
    private static final ResourceLocation PATCHED = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/sheep/patched_sheep.png");
    private static final ResourceLocation ROCKY = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/sheep/rocky_sheep.png");

    private static final ResourceLocation FLECKED = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/sheep/flecked_sheep.png");
    private static final ResourceLocation RAINBOW = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/sheep/rainbow_sheep.png");

    /**
     * Matched by full descriptor so only the Sheep overload of getTextureLocation is hooked.
     */
    @Inject(method = "getTextureLocation(Lnet/minecraft/world/entity/animal/Sheep;)Lnet/minecraft/resources/ResourceLocation;", at = @At("HEAD"), cancellable = true)
    private void ixbevik$getCustomTexture(Sheep sheep, CallbackInfoReturnable<ResourceLocation> cir) {
        String customTag = SheepVariantHooks.getCustomTag(sheep);
        // An empty tag marks a plain sheep, so nothing is overridden.
        if (!customTag.isEmpty()) {
            // Match the variant by the suffix of its tag
            if (customTag.endsWith("fuzzy_sheep")) {
                cir.setReturnValue(FUZZY);
            } else if (customTag.endsWith("inky_sheep")) {
                cir.setReturnValue(INKY);
            } else if (customTag.endsWith("long_nosed_sheep")) {
                cir.setReturnValue(LONG_NOSED);
            } else if (customTag.endsWith("patched_sheep")) {
                cir.setReturnValue(PATCHED);
            } else if (customTag.endsWith("rocky_sheep")) {
                cir.setReturnValue(ROCKY);
            } else if (customTag.endsWith("flecked_sheep")) {
                cir.setReturnValue(FLECKED);
            } else if (customTag.endsWith("rainbow_sheep")) {
                // A tag with an unknown suffix sets no value, and the vanilla texture is used.
                cir.setReturnValue(RAINBOW);
            }
        }
    }
}
