/*
 * Swaps in the golden parrot texture in two places. The first is a parrot entity carrying the
 * golden tag. The second is a shoulder parrot drawn while the flag in ParrotShoulderTextureState
 * is set by the shoulder layer mixin. Untagged parrots keep their vanilla variant texture.
 */
package com.ixbevik.mixin;

import com.ixbevik.client.ParrotShoulderTextureState;

import net.minecraft.client.renderer.entity.ParrotRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Parrot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ParrotRenderer.class)
public class ParrotRendererMixin {
    @Unique
    private static final ResourceLocation EBA$GOLDEN_PARROT_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixbevik",
            "textures/entity/parrot/golden_parrot.png"
    );

    @Inject(method = "getTextureLocation(Lnet/minecraft/world/entity/animal/Parrot;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("HEAD"), cancellable = true)
    private void eba$useGoldenParrotTexture(Parrot parrot, CallbackInfoReturnable<ResourceLocation> cir) {
        // This checks the same tag string the shoulder layer looks for in the saved NBT "Tags"
        // list, so live and shoulder parrots agree.
        if (parrot.getTags().contains("ixbevik.parrot_variant.golden_parrot")) {
            cir.setReturnValue(EBA$GOLDEN_PARROT_TEXTURE);
        }
    }

    @Inject(method = "getVariantTexture(Lnet/minecraft/world/entity/animal/Parrot$Variant;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("HEAD"), cancellable = true)
    private static void eba$useGoldenTextureForShoulder(Parrot.Variant vanillaVariant, CallbackInfoReturnable<ResourceLocation> cir) {
        // This static lookup has no entity to inspect, so the flag set by the shoulder layer
        // decides instead; while it is set, the vanilla variant argument is ignored.
        if (ParrotShoulderTextureState.isGoldenParrotShoulder()) {
            cir.setReturnValue(EBA$GOLDEN_PARROT_TEXTURE);
        }
    }
}
