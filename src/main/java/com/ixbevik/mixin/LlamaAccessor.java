/*
 * Mixin accessor exposing Llama's static DATA_SWAG_ID key; Mixin supplies the real body when the
 * class loads, so the AssertionError only surfaces if the mixin was not applied.
 */
package com.ixbevik.mixin;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.animal.horse.Llama;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Llama.class)
public interface LlamaAccessor {
    @Accessor("DATA_SWAG_ID")
    static EntityDataAccessor<Integer> getSwagId() {
        throw new AssertionError();
    }
}
