/*
 * Builds a furnace golem when a pumpkin-type block is placed on the server on top of the right
 * structure. onBlockPlaced tries the pattern with its arms along the X axis, then along Z.
 * trySpawnFromPattern needs a blast furnace directly below the head, an iron block below that, and
 * smooth stone on both sides of the furnace. On a match it removes all five blocks with break
 * effects, spawns a player-created furnace golem on the iron block and plays a sound.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.FurnaceGolem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class FurnaceGolemSummonHooks {

    private FurnaceGolemSummonHooks() {}

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockState blockState = event.getPlacedBlock();
        // A plain pumpkin is accepted as well as carved pumpkins and jack o'lanterns.
        if (!isSummonHead(blockState)) return;

        BlockPos headPos = event.getPos();
        // X is tried first, so if both orientations match only the X arms are consumed.
        boolean spawned = trySpawnFromPattern(level, headPos, Direction.Axis.X);
        if (!spawned) {
            trySpawnFromPattern(level, headPos, Direction.Axis.Z);
        }
    }

    // Pattern: head on a blast furnace flanked by smooth stone, standing on an iron block
    private static boolean trySpawnFromPattern(ServerLevel level, BlockPos headPos, Direction.Axis axis) {
        BlockPos blastFurnacePos = headPos.below();
        BlockPos ironBasePos = blastFurnacePos.below();

        // EAST gives arms at x±1 and NORTH gives arms at z±1. For example, with the head at
        // (10,65,4) the furnace is at (10,64,4), the base at (10,63,4) and the X arms at (11,64,4)
        // and (9,64,4).
        Direction dir = axis == Direction.Axis.X ? Direction.EAST : Direction.NORTH;
        BlockPos sideA = blastFurnacePos.relative(dir);
        BlockPos sideB = blastFurnacePos.relative(dir.getOpposite());

        if (!level.getBlockState(ironBasePos).is(Blocks.IRON_BLOCK)) return false;
        if (!level.getBlockState(blastFurnacePos).is(Blocks.BLAST_FURNACE)) return false;
        if (!level.getBlockState(sideA).is(Blocks.SMOOTH_STONE) || !level.getBlockState(sideB).is(Blocks.SMOOTH_STONE)) return false;

        // The golem is created before any block is cleared, so a null result leaves the structure
        // intact.
        FurnaceGolem golem = ModEntityTypes.FURNACE_GOLEM.get().create(level);
        if (golem == null) return false;

        clearSummonBlock(level, headPos);
        clearSummonBlock(level, blastFurnacePos);
        clearSummonBlock(level, ironBasePos);
        clearSummonBlock(level, sideA);
        clearSummonBlock(level, sideB);

        // The golem is centred on the iron block's column, 0.05 above its base, with a random yaw
        // from 0 to 360 degrees and level pitch.
        golem.moveTo(ironBasePos.getX() + 0.5D, ironBasePos.getY() + 0.05D, ironBasePos.getZ() + 0.5D, level.random.nextFloat() * 360.0F, 0.0F);
        // Summoned golems are marked player-created, like hand-built iron golems.
        golem.setPlayerCreated(true);
        level.addFreshEntity(golem);
        level.playSound(null, golem.blockPosition(), SoundEvents.IRON_GOLEM_REPAIR, golem.getSoundSource(), 1.0F, 1.0F);
        return true;
    }

    private static void clearSummonBlock(ServerLevel level, BlockPos pos) {
        BlockState blockState = level.getBlockState(pos);
        // Flag 3 both updates neighbours and sends the change to clients.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        // 2001: block break particles and sound
        level.levelEvent(2001, pos, Block.getId(blockState));
    }

    private static boolean isSummonHead(BlockState blockState) {
        return blockState.is(Blocks.CARVED_PUMPKIN) || blockState.is(Blocks.JACK_O_LANTERN) || blockState.is(Blocks.PUMPKIN);
    }
}
