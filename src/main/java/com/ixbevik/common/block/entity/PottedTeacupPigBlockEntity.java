package com.ixbevik.common.block.entity;

import com.ixbevik.common.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity for the potted teacup pig; holds the pig's saved tag so it survives chunk save and
 * reload, and for the loot table to copy onto the pot item dropped when the block is broken.
 */
public class PottedTeacupPigBlockEntity extends BlockEntity {

    private CompoundTag pigData = new CompoundTag();

    public PottedTeacupPigBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.POTTED_TEACUP_PIG.get(), pos, state);
    }

    /**
     * Keeps the given tag object itself, not a copy. Null is accepted, and saving then writes no
     * PigData key.
     */
    public void setPigData(CompoundTag data) {
        this.pigData = data;
        this.setChanged();
    }

    public CompoundTag getPigData() {
        return this.pigData;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An empty or null tag writes no key, so loading leaves the field at its fresh empty tag.
        if (pigData != null && !pigData.isEmpty()) {
            tag.put("PigData", pigData);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing or non-compound entry keeps the current data.
        if (tag.contains("PigData", Tag.TAG_COMPOUND)) {
            this.pigData = tag.getCompound("PigData");
        }
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        CompoundTag tag = new CompoundTag();
        tag.put("PigData", pigData);
        components.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
    }

    /**
     * Sends an empty tag, so pigData does not reach clients through the chunk update tag.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }
}
