/*
 * Changes vanilla sheep behaviour only for sheep that SheepVariantHooks.getCustomTag reports a
 * non-empty variant tag for; with an empty tag every hook falls through to the vanilla code. The
 * fleece tint hook is static and gets no sheep argument, so it reads the sheep from
 * SheepVariantHooks.CURRENTLY_RENDERING_SHEEP. The shearing hook drops the variant's own wool. The
 * four sound hooks react only to tags ending in "rainbow_sheep".
 */
package com.ixbevik.mixin;

import com.ixbevik.common.ModSounds;
import com.ixbevik.common.SheepVariantHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Sheep.class)
public abstract class SheepMixin {
    /**
     * Shadowed methods bind to the target Sheep's own methods, so calling them here acts on the
     * real sheep.
     */
    @Shadow public abstract void setSheared(boolean sheared);
    @Shadow public abstract net.minecraft.world.item.DyeColor getColor();
    @Shadow public abstract void setColor(net.minecraft.world.item.DyeColor color);

    // Overrides the fleece tint for the sheep currently being rendered
    @Inject(method = "getColor(Lnet/minecraft/world/item/DyeColor;)I", at = @At("HEAD"), cancellable = true)
    private static void ixbevik$injectExactHexCamouflage(net.minecraft.world.item.DyeColor color, CallbackInfoReturnable<Integer> cir) {
        // The static getColor(DyeColor) gets only the dye, so the sheep is read from the holder;
        // null leaves the vanilla tint.
        Sheep renderingSheep = SheepVariantHooks.CURRENTLY_RENDERING_SHEEP.get();
        if (renderingSheep != null) {
            String tag = SheepVariantHooks.getCustomTag(renderingSheep);
            if (!tag.isEmpty()) {
                int exactHex = SheepVariantHooks.getExactIntForVariant(tag);
                // A value of -1 means the variant has no exact colour, so the vanilla tint is
                // returned unchanged.
                if (exactHex != -1) {
                    cir.setReturnValue(exactHex);
                }
            }
        }
    }

    // Variant sheep drop their own wool when sheared
    @Inject(method = "shear", at = @At("HEAD"), cancellable = true)
    private void ixbevik$customShearing(SoundSource category, CallbackInfo ci) {
        Sheep self = (Sheep)(Object)this;
        String variantTag = SheepVariantHooks.getCustomTag(self);
        if (!variantTag.isEmpty()) {
            // Cancelling first stops the vanilla shear from also dropping dyed wool; the sound,
            // sheared flag and drops are then redone here.
            ci.cancel();
            self.level().playSound(null, self, SoundEvents.SHEEP_SHEAR, category, 1.0F, 1.0F);
            this.setSheared(true);
            // nextInt(3) yields 0 to 2, so each shear drops 1 to 3 wool items.
            int amount = 1 + self.getRandom().nextInt(3);
            net.minecraft.world.item.Item woolItem = SheepVariantHooks.getWoolItemForVariant(variantTag);
            
            for (int j = 0; j < amount; ++j) {
                net.minecraft.world.entity.item.ItemEntity itementity = self.spawnAtLocation(woolItem, 1);
                // spawnAtLocation can return null, and then there is no item to push.
                if (itementity != null) {
                    // Each side term is the difference of two floats in [0,1), so x and z change
                    // by less than 0.1 either way; y only rises, by less than 0.05.
                    itementity.setDeltaMovement(itementity.getDeltaMovement().add((self.getRandom().nextFloat() - self.getRandom().nextFloat()) * 0.1F, self.getRandom().nextFloat() * 0.05F, (self.getRandom().nextFloat() - self.getRandom().nextFloat()) * 0.1F));
                }
            }
        }
    }

    //--- Custom Soundscape Seizing ---

    @Inject(method = "getAmbientSound", at = @At("HEAD"), cancellable = true)
    private void ixbevik$customAmbientSound(CallbackInfoReturnable<SoundEvent> cir) {
        Sheep self = (Sheep) (Object) this;
        String variantTag = SheepVariantHooks.getCustomTag(self);
        // endsWith also matches prefixed tags, so any tag ending in "rainbow_sheep" counts.
        if (variantTag.endsWith("rainbow_sheep")) {
            cir.setReturnValue(ModSounds.RAINBOW_SHEEP_AMBIENT.get());
        }
    }

    @Inject(method = "getHurtSound", at = @At("HEAD"), cancellable = true)
    private void ixbevik$customHurtSound(DamageSource source, CallbackInfoReturnable<SoundEvent> cir) {
        Sheep self = (Sheep) (Object) this;
        String variantTag = SheepVariantHooks.getCustomTag(self);
        if (variantTag.endsWith("rainbow_sheep")) {
            cir.setReturnValue(ModSounds.RAINBOW_SHEEP_HURT.get());
        }
    }

    @Inject(method = "getDeathSound", at = @At("HEAD"), cancellable = true)
    private void ixbevik$customDeathSound(CallbackInfoReturnable<SoundEvent> cir) {
        Sheep self = (Sheep) (Object) this;
        String variantTag = SheepVariantHooks.getCustomTag(self);
        if (variantTag.endsWith("rainbow_sheep")) {
            cir.setReturnValue(ModSounds.RAINBOW_SHEEP_DEATH.get());
        }
    }

    @Inject(method = "playStepSound", at = @At("HEAD"), cancellable = true)
    private void ixbevik$customStepSound(BlockPos pos, BlockState state, CallbackInfo ci) {
        Sheep self = (Sheep) (Object) this;
        String variantTag = SheepVariantHooks.getCustomTag(self);
        if (variantTag.endsWith("rainbow_sheep")) {
            // Plays at volume 0.15, and cancels afterwards so the vanilla step sound is skipped.
            self.playSound(ModSounds.RAINBOW_SHEEP_STEP.get(), 0.15F, 1.0F);
            ci.cancel();
        }
    }
}
