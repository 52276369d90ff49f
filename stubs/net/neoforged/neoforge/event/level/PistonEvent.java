// Stand-in for NeoForge's PistonEvent: posted around a piston's move.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PistonEvent extends BlockEvent {
    private final Direction direction;

    public PistonEvent(Level level, BlockPos pos, Direction direction) {
        super(level, pos, level.getBlockState(pos));
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }

    public static class Pre extends PistonEvent implements ICancellableEvent {
        /**
         * Unlike NeoForge's Pre, no extend-or-retract move type is taken.
         */
        public Pre(Level level, BlockPos pos, Direction direction) {
            super(level, pos, direction);
        }
    }
}
