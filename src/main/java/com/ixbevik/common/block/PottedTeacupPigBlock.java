package com.ixbevik.common.block;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.block.entity.PottedTeacupPigBlockEntity;
import com.ixbevik.common.entity.TeacupPigEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A flower pot holding a teacup pig. The pig's tag lives in the block entity.
 */
public class PottedTeacupPigBlock extends Block implements EntityBlock {
    public PottedTeacupPigBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PottedTeacupPigBlockEntity(pos, state);
    }

    /**
     * Using the pot lets the pig out with its kept variant, on top of the pot, and leaves the
     * empty flower pot behind. Everything happens on the server.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof PottedTeacupPigBlockEntity pot) {
            TeacupPigEntity pig = ModEntityTypes.TEACUP_PIG.get().create(level);
            if (pig != null) {
                pig.setVariant(pot.getPigData().getInt("Variant"));
                pig.moveTo(pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D, player.getYRot(), 0.0F);
                level.addFreshEntity(pig);
            }
            level.setBlock(pos, Blocks.FLOWER_POT.defaultBlockState(), 3);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
