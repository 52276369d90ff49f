/*
 * Resolves textures for pigs whose variant data, kept in the backport library's variant holder,
 * points at one of this mod's muddy flower pig assets. The texture path is derived directly from
 * the asset id. Pigs without a holder, without pig variant data, or with any other asset return
 * early and get the normal texture lookup.
 */
package com.ixbevik.mixin;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.pig.PigVariant;

import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PigRenderer.class)
public final class PigRendererMixin {
    /**
     * A prefix match, so numbered assets such as muddyflowerpig2 all qualify.
     */
    private static final String MUDDY_FLOWER_PIG_PREFIX = "entity/pig/muddy_flower_pigs/muddyflowerpig";

    @Inject(method = "getTextureLocation(Lnet/minecraft/world/entity/animal/Pig;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("HEAD"),
            cancellable = true)
    private void ixbevik$getMuddyFlowerPigTexture(Pig pig, CallbackInfoReturnable<ResourceLocation> cir) {
        // No holder means no variant data is attached, so leave the vanilla lookup alone.
        VariantDataHolder<?> holder = VariantDataHolder.getHolder(pig).orElse(null);
        if (holder == null) {
            return;
        }

        Object variant = holder.getVariantData().orElse(null);
        // The holder's data is untyped, so only a PigVariant is used and anything else returns
        // early.
        if (!(variant instanceof PigVariant pigVariant)) {
            return;
        }

        ResourceLocation assetId = pigVariant.modelAndTexture().asset().id();
        // Both the namespace and the path prefix must match; a pig variant in any other namespace
        // returns here even if its path is similar.
        if (!"ixbevik".equals(assetId.getNamespace())
                || !assetId.getPath().startsWith(MUDDY_FLOWER_PIG_PREFIX)) {
            return;
        }

        // The asset id becomes a texture path. For example,
        // ixbevik:entity/pig/muddy_flower_pigs/muddyflowerpig2 becomes
        // ixbevik:textures/entity/pig/muddy_flower_pigs/muddyflowerpig2.png.
        cir.setReturnValue(ResourceLocation.fromNamespaceAndPath(
                assetId.getNamespace(),
                "textures/" + assetId.getPath() + ".png"
        ));
    }
}
