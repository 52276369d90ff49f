/*
 * Makes a coral plant report that it has water whenever the block directly beneath it is a
 * tropical slime block. Otherwise the vanilla water scan runs unchanged.
 */
package com.ixbevik.mixin;

import com.ixbevik.common.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseCoralPlantTypeBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BaseCoralPlantTypeBlock.class)
public class BaseCoralPlantBlockMixin {

    /**
     * Intercepta scanForWater para permitir que corais cresçam
     * sobre blocos de Lodo Tropical (tropical_slime_block).
     */
    @Inject(method = "scanForWater", at = @At("HEAD"), cancellable = true)
    private static void ixbevik$scanForWater(BlockState pState, BlockGetter pLevel, BlockPos pPos, CallbackInfoReturnable<Boolean> cir) {
        // The handler is static because the target method is static. Only the single block below
        // pPos is tested, and a true return cancels the vanilla scan.
        if (pLevel.getBlockState(pPos.below()).is(ModBlocks.TROPICAL_SLIME_BLOCK.get())) {
            cir.setReturnValue(true);
        }
    }
}
