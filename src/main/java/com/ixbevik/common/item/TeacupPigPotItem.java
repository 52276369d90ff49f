package com.ixbevik.common.item;

import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.block.entity.PottedTeacupPigBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The item of the potted_teacup_pig block. It carries the pig's tag under PigData in its block
 * entity data, written when a pig is put into a flower pot or the potted pig is broken.
 */
public class TeacupPigPotItem extends BlockItem {
    public TeacupPigPotItem(Item.Properties properties) {
        super(ModBlocks.POTTED_TEACUP_PIG.get(), properties);
    }

    /**
     * Hands the carried PigData to the placed pot, so the pig keeps its variant. A stack without
     * it gives the pot an empty tag.
     */
    @Override
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) {
        if (level.getBlockEntity(pos) instanceof PottedTeacupPigBlockEntity pot) {
            pot.setPigData(stack.getOrDefault(DataComponents.BLOCK_ENTITY_DATA, CustomData.EMPTY).copyTag().getCompound("PigData"));
            return true;
        }
        return false;
    }
}
