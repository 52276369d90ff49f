/*
 * Gives phantoms carrying the familiar-phantom entity tag a texture from this mod, while all other
 * phantoms keep the vanilla one.
 */
package com.ixbevik.mixin;

import net.minecraft.client.renderer.entity.PhantomRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Phantom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PhantomRenderer.class)
public class PhantomRendererMixin {
    @Unique
    private static final ResourceLocation EBA$FAMILIAR_PHANTOM_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixbevik",
            "textures/entity/phantom/familiar_phantom.png"
    );

    @Inject(method = "getTextureLocation(Lnet/minecraft/world/entity/monster/Phantom;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("HEAD"), cancellable = true)
    private void eba$useFamiliarPhantomTexture(Phantom phantom, CallbackInfoReturnable<ResourceLocation> cir) {
        // The tag is checked on every texture lookup; setting the return value cancels vanilla's
        // lookup, and untagged phantoms fall through to the default texture.
        if (phantom.getTags().contains("ixbevik.phantom_variant.familiar_phantom")) {
            cir.setReturnValue(EBA$FAMILIAR_PHANTOM_TEXTURE);
        }
    }
}
