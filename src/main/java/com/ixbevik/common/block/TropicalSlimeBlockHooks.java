/*
 * Before a piston moves, brings the POWERED property of nearby tropical slime blocks back in line
 * with the redstone signal that actually reaches them. The scan covers the six blocks around the
 * piston and a 14-block line in front of it, plus the four blocks beside each step. Client levels
 * are ignored.
 */
package com.ixbevik.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.PistonEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class TropicalSlimeBlockHooks {
    private TropicalSlimeBlockHooks() {
    }

    @SubscribeEvent
    public static void onPistonPre(PistonEvent.Pre event) {
        if (!(event.getLevel() instanceof Level level) || level.isClientSide()) {
            return;
        }

        BlockPos pistonPos = event.getPos();
        Direction dir = event.getDirection();

        for (Direction d : Direction.values()) {
            checkAndUpdateSlimeBlock(level, pistonPos.relative(d));
        }

        // Walk along the piston's direction, checking each block and its side neighbours
        BlockPos current = pistonPos.relative(dir);
        // For example, a piston facing east checks 14 blocks eastward plus the four side
        // neighbours of each, 70 positions, after the 6 around the piston itself.
        int limit = 14;
        for (int i = 0; i < limit; i++) {
            checkAndUpdateSlimeBlock(level, current);
            for (Direction d : Direction.values()) {
                // Skipping both directions on the piston's axis leaves the four sideways
                // neighbours.
                if (d.getAxis() != dir.getAxis()) {
                    checkAndUpdateSlimeBlock(level, current.relative(d));
                }
            }
            current = current.relative(dir);
        }
    }

    private static void checkAndUpdateSlimeBlock(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof TropicalSlimeBlock) {
            boolean actualPower = level.hasNeighborSignal(pos);
            // Writes only when the stored property and the live signal differ, so blocks already
            // in sync get no update.
            if (state.getValue(TropicalSlimeBlock.POWERED) != actualPower) {
                level.setBlock(pos, state.setValue(TropicalSlimeBlock.POWERED, actualPower), 18);
            }
        }
    }
}
