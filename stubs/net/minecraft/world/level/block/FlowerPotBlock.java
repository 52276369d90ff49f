// Stand-in for Minecraft's FlowerPotBlock (NeoForge form): the empty pot's map of plants to full pots.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class FlowerPotBlock extends Block {
    private final Map<ResourceLocation, Supplier<? extends Block>> fullPots;
    private final Supplier<? extends Block> plant;

    public FlowerPotBlock(Supplier<FlowerPotBlock> emptyPot, Supplier<? extends Block> plant, BlockBehaviour.Properties properties) {
        super(properties);
        this.plant = plant;
        this.fullPots = emptyPot == null ? new HashMap<>() : null;
    }

    public void addPlant(ResourceLocation flower, Supplier<? extends Block> fullPot) {
        fullPots.put(flower, fullPot);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        Block flower = stack.getItem() instanceof BlockItem blockItem ? blockItem.getBlock() : Blocks.AIR;
        Block potted = fullPots == null ? Blocks.AIR : fullPots.getOrDefault(BuiltInRegistries.BLOCK.getKey(flower), () -> Blocks.AIR).get();
        if (potted == Blocks.AIR || plant.get() != Blocks.AIR) {
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        level.setBlock(pos, potted.defaultBlockState(), 3);
        // Minecraft also awards the flower-potting statistic here, which this stub skips.
        stack.consume(1, player);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
}
