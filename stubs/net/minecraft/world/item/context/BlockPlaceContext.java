// Stand-in for Minecraft's BlockPlaceContext: the block goes beside the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    public BlockPos getClickedPos() {
        BlockPos clicked = getHitResult().getBlockPos();
        // Tests the replaceable tag, not Minecraft's per-block canBeReplaced check.
        return getLevel().getBlockState(clicked).is(net.minecraft.tags.BlockTags.REPLACEABLE) ? clicked : clicked.relative(getClickedFace());
    }
}
