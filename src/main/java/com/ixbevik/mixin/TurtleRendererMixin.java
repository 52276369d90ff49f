/*
 * Hooks the head of the vanilla turtle renderer's getTextureLocation. A turtle carrying the
 * scoreboard tag "ixbevik.turtle_variant.ruby_turtle" gets the mod's ruby texture, and the vanilla
 * lookup is cancelled. Any other turtle keeps the vanilla texture.
 */
package com.ixbevik.mixin;

import net.minecraft.client.renderer.entity.TurtleRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Turtle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TurtleRenderer.class)
public class TurtleRendererMixin {
    @Unique
    private static final ResourceLocation EBA$RUBY_TURTLE_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixbevik",
            "textures/entity/turtle/ruby_turtle.png"
    );

    /**
     * Only the ruby turtle entity tag decides the texture. Turtles without it keep the
     * vanilla texture.
     */
    @Inject(method = "getTextureLocation(Lnet/minecraft/world/entity/animal/Turtle;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("HEAD"), cancellable = true)
    private void eba$useRubyTurtleTexture(Turtle turtle, CallbackInfoReturnable<ResourceLocation> cir) {
        // The injection is cancellable, so setReturnValue ends the original method with this
        // texture. When the tag is absent nothing is set and vanilla code runs.
        if (turtle.getTags().contains("ixbevik.turtle_variant.ruby_turtle")) {
            cir.setReturnValue(EBA$RUBY_TURTLE_TEXTURE);
        }
    }
}
