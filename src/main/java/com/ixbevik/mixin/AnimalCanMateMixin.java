/*
 * Widens Animal.canMate to allow three cross-breeding pairs: a plain sheep with a HornedSheep, an
 * exact vanilla Cow with a WoolyCow, and an exact vanilla Rabbit with a HyperRabbit. Each HEAD
 * injection sets a return value only for its own pair, which cancels the vanilla check. Every
 * other pair falls through to vanilla. The three conditions depend on the class of this animal and
 * cannot hold at once, so at most one handler decides a given call.
 */
package com.ixbevik.mixin;

import com.ixbevik.common.entity.HornedSheep;
import com.ixbevik.common.entity.HyperRabbit;
import com.ixbevik.common.entity.WoolyCow;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Animal.class)
public abstract class AnimalCanMateMixin {
    @Inject(method = "canMate", at = @At("HEAD"), cancellable = true)
    private void ixbevik$allowHornedSheepCrossBreed(Animal otherAnimal, CallbackInfoReturnable<Boolean> cir) {
        Animal self = (Animal) (Object) this;

        // Permite cruzamento entre sheep normal e HornedSheep
        if (self instanceof Sheep && otherAnimal instanceof Sheep) {
            // True only when exactly one of the two sheep is a HornedSheep. Two HornedSheep or two
            // plain sheep leave the vanilla result in place.
            boolean mixedPair = (self instanceof HornedSheep) ^ (otherAnimal instanceof HornedSheep);
            if (mixedPair) {
                // Repeats the usual checks (not the same animal, both in love) and adds that
                // neither may be a baby. It leaves out the same-class test, which would reject the
                // mixed pair. A false result is set explicitly, so vanilla never runs for this
                // pair.
                boolean canMate = otherAnimal != self && !self.isBaby() && !otherAnimal.isBaby() && self.isInLove() && otherAnimal.isInLove();
                cir.setReturnValue(canMate);
            }
        }
    }

    @Inject(method = "canMate", at = @At("HEAD"), cancellable = true)
    private void ixbevik$allowVanillaCowMateWithWoolyCow(Animal otherAnimal, CallbackInfoReturnable<Boolean> cir) {
        Animal self = (Animal) (Object) this;

        // Permite que Cow vanilla reproduza com WoolyCow (Vaca Lanuda)
        // Apenas quando esta é exatamente uma Cow vanilla, não uma subclasse
        if (self.getClass() == Cow.class && otherAnimal instanceof WoolyCow) {
            // The pairing works only with the vanilla cow as this animal. A WoolyCow asking about
            // a Cow does not match here.
            boolean canMate = otherAnimal != self && !self.isBaby() && !otherAnimal.isBaby() && self.isInLove() && otherAnimal.isInLove();
            cir.setReturnValue(canMate);
        }
    }

    @Inject(method = "canMate", at = @At("HEAD"), cancellable = true)
    private void ixbevik$allowRabbitCrossBreed(Animal otherAnimal, CallbackInfoReturnable<Boolean> cir) {
        Animal self = (Animal) (Object) this;

        // Permite que Rabbit vanilla reproduza com HyperRabbit
        // Apenas quando este é exatamente um Rabbit vanilla, não uma subclasse
        if (self.getClass() == Rabbit.class && otherAnimal instanceof HyperRabbit) {
            // Same rule as the cow pair, with the vanilla rabbit as this animal.
            boolean canMate = otherAnimal != self && !self.isBaby() && !otherAnimal.isBaby() && self.isInLove() && otherAnimal.isInLove();
            cir.setReturnValue(canMate);
        }
    }
}
