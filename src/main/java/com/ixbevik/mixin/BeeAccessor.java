/*
 * Invoker that exposes Bee's setHasNectar, so code can cast a Bee to this interface and set its
 * nectar flag.
 */
package com.ixbevik.mixin;

import net.minecraft.world.entity.animal.Bee;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Bee.class)
public interface BeeAccessor {
    @Invoker("setHasNectar")
    void ixbevik$setHasNectar(boolean hasNectar);
}
