/*
 * Picks one of five textures from this mod for rabbits carrying a matching entity tag. The tags
 * are checked in a fixed order, and untagged rabbits keep vanilla's texture choice.
 */
package com.ixbevik.mixin;

import net.minecraft.client.renderer.entity.RabbitRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Rabbit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RabbitRenderer.class)
public class RabbitRendererMixin {
    /**
     * Each location is parsed once, when the class loads, from a full namespace:path string.
     */
    private static final ResourceLocation BOLD_STRIPED = ResourceLocation.parse("ixbevik:textures/entity/rabbit/bold_striped_rabbit.png");
    private static final ResourceLocation FRECKLED = ResourceLocation.parse("ixbevik:textures/entity/rabbit/freckled_rabbit.png");
    private static final ResourceLocation HARELEQUIN = ResourceLocation.parse("ixbevik:textures/entity/rabbit/harelequin_rabbit.png");
    private static final ResourceLocation MUDDY_FOOT = ResourceLocation.parse("ixbevik:textures/entity/rabbit/muddy_foot_rabbit.png");
    private static final ResourceLocation VESTED = ResourceLocation.parse("ixbevik:textures/entity/rabbit/vested_rabbit.png");

    @Inject(method = "getTextureLocation(Lnet/minecraft/world/entity/animal/Rabbit;)Lnet/minecraft/resources/ResourceLocation;", at = @At("HEAD"), cancellable = true)
    private void ixbevik$getCustomTexture(Rabbit rabbit, CallbackInfoReturnable<ResourceLocation> cir) {
        // The first matching tag wins, in the order bold striped, freckled, harelequin, muddy
        // foot, vested; a rabbit tagged both bold striped and vested renders bold striped.
        if (rabbit.getTags().contains("ixbevik.rabbit_variant.bold_striped_rabbit")) {
            cir.setReturnValue(BOLD_STRIPED);
        } else if (rabbit.getTags().contains("ixbevik.rabbit_variant.freckled_rabbit")) {
            cir.setReturnValue(FRECKLED);
        } else if (rabbit.getTags().contains("ixbevik.rabbit_variant.harelequin_rabbit")) {
            cir.setReturnValue(HARELEQUIN);
        } else if (rabbit.getTags().contains("ixbevik.rabbit_variant.muddy_foot_rabbit")) {
            cir.setReturnValue(MUDDY_FOOT);
        } else if (rabbit.getTags().contains("ixbevik.rabbit_variant.vested_rabbit")) {
            // When no tag matches, no return value is set and vanilla chooses the texture as
            // usual.
            cir.setReturnValue(VESTED);
        }
    }
}
