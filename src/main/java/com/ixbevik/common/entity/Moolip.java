/*
 * A moobloom that plants and drops pink daisies and shows its own back-flower block instead of
 * reusing its planted flower.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModBlocks;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Moolip extends Moobloom {
    public Moolip(EntityType<? extends Moolip> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected Block getFlowerBlock() {
        return ModBlocks.PINK_DAISY.get();
    }

    @Override
    public net.minecraft.world.level.block.state.BlockState getBackFlowerBlockState() {
        return ModBlocks.MOOLIP_BACK_FLOWER.get().defaultBlockState();
    }
}
