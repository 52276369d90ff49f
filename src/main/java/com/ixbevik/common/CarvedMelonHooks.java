/*
 * Adds two server-side melon interactions. Right-clicking a melon with shears turns it into a
 * carved melon facing the player, drops four melon seeds, plays the pumpkin carve sound, wears the
 * shears and consumes the click. Placing a carved melon on top of two stacked snow blocks clears
 * the three blocks and spawns a melon golem where the base stood.
 */
package com.ixbevik.common;

import com.ixbevik.common.block.CarvedMelonBlock;
import com.ixbevik.common.entity.MelonGolem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class CarvedMelonHooks {

    private CarvedMelonHooks() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Only the server changes the world. On the client the event is left uncancelled.
        if (event.getLevel().isClientSide) {
            return;
        }

        ItemStack held = event.getItemStack();
        if (!held.is(Items.SHEARS)) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockState state = event.getLevel().getBlockState(pos);

        if (!state.is(Blocks.MELON)) {
            return;
        }

        // NORTH is the fallback when no entity is attached. Otherwise the face points back toward
        // the player.
        Direction facing = Direction.NORTH;
        if (event.getEntity() != null) {
            facing = event.getEntity().getDirection().getOpposite();
        }

        BlockState carvedState = ModBlocks.CARVED_MELON.get().defaultBlockState()
                .setValue(CarvedMelonBlock.FACING, facing);

        // Flag 11 is 1 | 2 | 8: update neighbours, send the change to clients, and re-render at
        // once.
        event.getLevel().setBlock(pos, carvedState, 11);
        event.getLevel().playSound(null, pos, SoundEvents.PUMPKIN_CARVE, SoundSource.BLOCKS, 1.0F, 1.0F);

        ItemStack seeds = new ItemStack(Items.MELON_SEEDS, 4);
        // Seeds pop out of the clicked face, or out of the top when no face is given.
        Block.popResourceFromFace(event.getLevel(), pos, event.getFace() == null ? Direction.UP : event.getFace(), seeds);

        if (event.getEntity() != null) {
            // The shears lose one point of durability from the hand that was used, and break if
            // that was the last point.
            held.hurtAndBreak(1, event.getEntity(), LivingEntity.getSlotForHand(event.getHand()));
        }

        // Cancelling with a success result stops the normal block and item use from also running.
        event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide));
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().isClientSide() || !(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Only a carved melon placement can start the golem build. The placed block is taken as
        // the head.
        if (!event.getPlacedBlock().is(ModBlocks.CARVED_MELON.get())) {
            return;
        }

        BlockPos headPos = event.getPos();
        BlockPos middlePos = headPos.below();
        BlockPos basePos = middlePos.below();

        // Both blocks below must be snow blocks. No arms or other blocks are checked.
        if (!serverLevel.getBlockState(middlePos).is(Blocks.SNOW_BLOCK)
                || !serverLevel.getBlockState(basePos).is(Blocks.SNOW_BLOCK)) {
            return;
        }

        // The golem is created before any block is cleared, so a failed creation leaves the
        // structure intact.
        var golem = ModEntityTypes.MELON_GOLEM.get().create(serverLevel);
        if (golem == null) {
            return;
        }

        // Flag 3 updates neighbours and sends the change to clients.
        serverLevel.setBlock(headPos, Blocks.AIR.defaultBlockState(), 3);
        serverLevel.setBlock(middlePos, Blocks.AIR.defaultBlockState(), 3);
        serverLevel.setBlock(basePos, Blocks.AIR.defaultBlockState(), 3);

        // Centres the golem on the base block, 0.05 above its floor, with yaw and pitch 0.
        golem.moveTo(basePos.getX() + 0.5D, basePos.getY() + 0.05D, basePos.getZ() + 0.5D, 0.0F, 0.0F);
        serverLevel.addFreshEntity(golem);
    }
}
