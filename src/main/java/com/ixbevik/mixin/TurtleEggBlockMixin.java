/*
 * Hooks turtle egg ticks to pass variant genetics to hatchlings and to drop per-nest genetics
 * data. The setAge call on each hatchling is redirected so the baby inherits from
 * TurtleEggGeneticsData, or rolls a random variant when the nest has no record. After a tick or an
 * egg loss, the nest record is removed once the block is no longer a turtle egg.
 */
package com.ixbevik.mixin;

import com.ixbevik.common.TurtleEggGeneticsData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TurtleEggBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TurtleEggBlock.class)
public class TurtleEggBlockMixin {

    /**
     * A redirect replaces the setAge call inside randomTick, so the original call has to be made
     * here first.
     */
    @Redirect(
            method = "randomTick",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/animal/Turtle;setAge(I)V"
            )
    )
    private void eba$inheritRubyVariantForHatchling(Turtle turtle, int age, BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        turtle.setAge(age);

        // A negative age marks the new baby; when inheritForHatchling finds no record for this
        // nest and returns false, a random variant is rolled instead.
        if (age < 0 && !level.isClientSide && !TurtleEggGeneticsData.inheritForHatchling(level, pos, turtle, random)) {
            TurtleEggGeneticsData.rollUntrackedHatchling(turtle, random);
        }
    }

    @Inject(method = "randomTick", at = @At("RETURN"))
    private void eba$removeGeneticsAfterNestHatches(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        // While eggs remain the block stays a turtle egg and its record is kept; once the last one
        // hatches, the block changes and the record is dropped.
        if (!level.getBlockState(pos).is(net.minecraft.world.level.block.Blocks.TURTLE_EGG)) {
            TurtleEggGeneticsData.removeNest(level, pos);
        }
    }

    @Inject(method = "decreaseEggs", at = @At("RETURN"))
    private void eba$removeGeneticsWhenNestIsDestroyed(Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
        // decreaseEggs receives a plain Level, so only a ServerLevel, the kind removeNest takes,
        // clears the record.
        if (level instanceof ServerLevel serverLevel && !level.getBlockState(pos).is(net.minecraft.world.level.block.Blocks.TURTLE_EGG)) {
            TurtleEggGeneticsData.removeNest(serverLevel, pos);
        }
    }
}
