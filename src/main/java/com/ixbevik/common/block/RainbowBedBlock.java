/*
 * A bed block that reuses the vanilla bed but supplies its own block entity type, so a placed bed
 * gets that entity instead of the vanilla one.
 */
package com.ixbevik.common.block;

import com.ixbevik.common.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class RainbowBedBlock extends BedBlock {
    @Override
    public MapCodec<BedBlock> codec() {
        return null;
    }

    public RainbowBedBlock(BlockBehaviour.Properties properties) {
        // BedBlock's constructor requires a DyeColor; white is fixed for every instance.
        super(DyeColor.WHITE, properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed bed block gets a new entity of the mod's rainbow bed type at that position.
        return ModBlockEntities.RAINBOW_BED_BE.get().create(pos, state);
    }
}
