// Stand-in for Minecraft's MoveToBlockGoal: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;

public abstract class MoveToBlockGoal extends Goal {
    protected BlockPos blockPos = BlockPos.ZERO;

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange) {
    }

    @Override
    public boolean canUse() {
        // Never true in this stub; Minecraft searches nearby for a block that passes
        // isValidTarget.
        return false;
    }

    public double acceptedDistance() {
        return 1.0;
    }

    protected BlockPos getMoveToTarget() {
        return blockPos.above();
    }

    protected boolean isReachedTarget() {
        return false;
    }

    protected abstract boolean isValidTarget(LevelReader level, BlockPos pos);
}
