/*
 * Block entity type for the rainbow bed that stores no data of its own; it only binds the
 * registered type to a position and state.
 */
package com.ixbevik.common.blockentity;

import com.ixbevik.common.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RainbowBedBlockEntity extends BlockEntity {
    public RainbowBedBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RAINBOW_BED_BE.get(), pos, state);
    }
}
