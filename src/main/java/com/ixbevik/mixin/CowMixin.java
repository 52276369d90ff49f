/*
 * Targets Cow but declares no fields, methods or injections, so it adds no behavior.
 */
package com.ixbevik.mixin;

import net.minecraft.world.entity.animal.Cow;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Cow.class)
public abstract class CowMixin {
}
