/*
 * Gives chickens with a fancy_chicken variant their own ambient, hurt and death sounds, and makes
 * them crow near the start of each day. Every hook first calls the shared variant check. The sound
 * hooks replace vanilla's choice only when that check passes, and the crow runs on the server
 * during aiStep.
 */
package com.ixbevik.mixin;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken.ChickenVariant;
import com.ixbevik.common.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.animal.Chicken;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Chicken.class)
public abstract class ChickenMixin {
    /**
     * Reads the variant through the backport's VariantDataHolder and matches on the asset id by
     * substring, so any id containing "fancy_chicken" counts. The renderer mixin instead requires
     * one exact id. A chicken with no holder, or with a variant that is not a ChickenVariant,
     * returns false.
     */
    private boolean ixbevik$isFancyChicken() {
        Chicken self = (Chicken) (Object) this;
        VariantDataHolder<?> holder = VariantDataHolder.getHolder(self).orElse(null);
        if (holder != null) {
            Object variant = holder.getVariantData().orElse(null);
            if (variant instanceof ChickenVariant chickenVariant) {
                String assetId = chickenVariant.modelAndTexture().asset().id().toString();
                return assetId.contains("fancy_chicken");
            }
        }
        return false;
    }

    /**
     * Setting a return value at HEAD skips vanilla's sound selection. A chicken that is not fancy
     * gets the vanilla sound. The same pattern is used for the hurt and death sounds below.
     */
    @Inject(method = "getAmbientSound", at = @At("HEAD"), cancellable = true)
    private void ixbevik$customAmbientSound(CallbackInfoReturnable<SoundEvent> cir) {
        if (ixbevik$isFancyChicken()) {
            cir.setReturnValue(ModSounds.FANCY_CHICKEN_AMBIENT.get());
        }
    }

    @Inject(method = "getHurtSound", at = @At("HEAD"), cancellable = true)
    private void ixbevik$customHurtSound(DamageSource source, CallbackInfoReturnable<SoundEvent> cir) {
        if (ixbevik$isFancyChicken()) {
            cir.setReturnValue(ModSounds.FANCY_CHICKEN_HURT.get());
        }
    }

    @Inject(method = "getDeathSound", at = @At("HEAD"), cancellable = true)
    private void ixbevik$customDeathSound(CallbackInfoReturnable<SoundEvent> cir) {
        if (ixbevik$isFancyChicken()) {
            cir.setReturnValue(ModSounds.FANCY_CHICKEN_DEATH.get());
        }
    }

    /**
     * Runs at the start of every aiStep on both sides and never cancels it. The server-side check
     * below keeps the crow to a single source.
     */
    @Inject(method = "aiStep", at = @At("HEAD"))
    private void ixbevik$customAiStep(CallbackInfo ci) {
        Chicken self = (Chicken) (Object) this;
        if (!self.level().isClientSide()) {
            // Day time modulo 24000 gives the tick within the current day, so 48040 becomes 40.
            // The condition holds at ticks 0, 40, 80 and 120, which gives up to four crows at the
            // start of each day. Negative results are excluded.
            long timeOfDay = self.level().getDayTime() % 24000;
            if (timeOfDay >= 0 && timeOfDay <= 120 && timeOfDay % 40 == 0) {
                if (ixbevik$isFancyChicken()) {
                    self.playSound(ModSounds.FANCY_CHICKEN_CROW.get(), 1.0F, 1.0F);
                }
            }
        }
    }
}
