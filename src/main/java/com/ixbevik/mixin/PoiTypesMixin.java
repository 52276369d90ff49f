/*
 * Makes the head half of the rainbow bed resolve to the HOME point-of-interest type, the type
 * vanilla beds use. This lets villagers treat it as a bed when they look up points of interest for
 * a block state.
 */
package com.ixbevik.mixin;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PoiTypes.class)
public abstract class PoiTypesMixin {
    private static final ResourceLocation EBA$RAINBOW_BED_ID = ResourceLocation.fromNamespaceAndPath(
            "ixbevik",
            "rainbow_bed"
    );

    @Inject(method = "forState", at = @At("HEAD"), cancellable = true)
    private static void eba$mapRainbowBedToHome(BlockState state, CallbackInfoReturnable<Optional<Holder<PoiType>>> cir) {
        // Testing hasProperty first keeps getValue from throwing on states without PART, and
        // matching only the head half means one two-block bed yields a single point of interest.
        if (state.hasProperty(BedBlock.PART) && state.getValue(BedBlock.PART) == BedPart.HEAD
                && EBA$RAINBOW_BED_ID.equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()))) {
            // Returning HOME here cancels vanilla's own state lookup for this block state.
            cir.setReturnValue(Optional.of(BuiltInRegistries.POINT_OF_INTEREST_TYPE.getHolderOrThrow(PoiTypes.HOME)));
        }
    }
}
