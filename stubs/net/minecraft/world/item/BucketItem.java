// Stand-in for Minecraft's BucketItem: emptying places its fluid's block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;

public class BucketItem extends Item {
    private final Fluid content;

    public BucketItem(Fluid content, Item.Properties properties) {
        super(properties);
        this.content = content;
    }

    public boolean emptyContents(Player player, Level level, BlockPos pos, BlockHitResult result) {
        if (!(content instanceof FlowingFluid)) {
            return false;
        }
        // Unlike Minecraft, which also plays a sound, evaporates water in ultra-warm dimensions
        // and fills waterloggable blocks, this stub only places the fluid's block or tries the
        // next position.
        BlockState state = level.getBlockState(pos);
        if (!state.isAir() && !state.is(BlockTags.REPLACEABLE)) {
            return result != null && emptyContents(player, level, result.getBlockPos().relative(result.getDirection()), null);
        }
        return level.setBlock(pos, content.defaultFluidState().createLegacyBlock(), 11);
    }
}
