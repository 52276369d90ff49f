/*
 * Gives llamas that LlamaVariantHooks reports as jolly their own ambient and step sounds. Both
 * head injections act only in the jolly case, so every other llama keeps its vanilla sounds.
 */
package com.ixbevik.mixin;

import com.ixbevik.common.LlamaVariantHooks;
import com.ixbevik.common.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Llama.class)
public abstract class LlamaMixin {
    @Inject(method = "getAmbientSound", at = @At("HEAD"), cancellable = true)
    private void ixbevik$jollyAmbientSound(CallbackInfoReturnable<SoundEvent> cir) {
        if (LlamaVariantHooks.isJollyLlama((Llama) (Object) this)) {
            // Setting the return value on the cancellable callback ends the vanilla method early
            // with this sound.
            cir.setReturnValue(ModSounds.JOLLY_LLAMA_AMBIENT.get());
        }
    }

    @Inject(method = "playStepSound", at = @At("HEAD"), cancellable = true)
    private void ixbevik$jollyStepSound(BlockPos pos, BlockState state, CallbackInfo ci) {
        Llama llama = (Llama) (Object) this;
        if (LlamaVariantHooks.isJollyLlama(llama)) {
            // The step plays at volume 0.15 and pitch 1.0, and cancelling keeps the vanilla step
            // sound from also playing.
            llama.playSound(ModSounds.JOLLY_LLAMA_STEP.get(), 0.15F, 1.0F);
            ci.cancel();
        }
    }
}
