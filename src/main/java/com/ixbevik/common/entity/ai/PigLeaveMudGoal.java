/*
 * Moves a pig out of mire toward nearby solid ground. canUse finds the target once by scanning
 * rings around the pig, then the goal steers toward it each tick and adds upward velocity to help
 * it climb out. It never starts during day ticks 6000–10000, and it ends once the pig leaves mire
 * or gets within one block of the target.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.MireUtils;
import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModFluids;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class PigLeaveMudGoal extends Goal {
    private final Pig pig;
    private double targetX;
    private double targetY;
    private double targetZ;
    private final double speedModifier;

    public PigLeaveMudGoal(Pig pig, double speedModifier) {
        this.pig = pig;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Day time modulo 24000 gives the time of day; the window 6000–10000 is inclusive.
        long time = pig.level().getDayTime() % 24000;
        boolean isPlayTime = time >= 6000 && time <= 10000;
        
        if (isPlayTime) return false; // Allow them to play in mud during the day
        
        boolean inMire = MireUtils.isPigInMire(pig);
        if (!inMire) return false;
        
        Vec3 safePos = getSafePosition();
        if (safePos == null) return false;
        
        this.targetX = safePos.x;
        this.targetY = safePos.y;
        this.targetZ = safePos.z;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        boolean inMire = MireUtils.isPigInMire(pig);
        return inMire && pig.distanceToSqr(this.targetX, this.targetY, this.targetZ) > 1.0D;
    }

    @Override
    public void start() {
        pig.getNavigation().moveTo(this.targetX, this.targetY, this.targetZ, this.speedModifier);
    }

    @Override
    public void tick() {
        // Sets the move control's target directly each tick, in addition to the path started in
        // start().
        pig.getMoveControl().setWantedPosition(this.targetX, this.targetY, this.targetZ, this.speedModifier);
        
        // Add vertical boost if they are stuck in mud
        if (pig.horizontalCollision && pig.getDeltaMovement().y < 0.45) {
            pig.setDeltaMovement(pig.getDeltaMovement().add(0, 0.45, 0));
        } else if (pig.getDeltaMovement().y < 0) {
            pig.setDeltaMovement(pig.getDeltaMovement().add(0, 0.04, 0));
        }
    }

    private Vec3 getSafePosition() {
        BlockPos currentPos = pig.blockPosition();
        // Rings of radius 1 to 10 at the pig's own height, nearest first, checking only perimeter
        // cells where |x| or |z| equals r: 8 cells at r=1, 80 at r=10.
        for (int r = 1; r <= 10; r++) {
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) {
                    if (Math.abs(x) == r || Math.abs(z) == r) {
                        BlockPos checkPos = currentPos.offset(x, 0, z);
                        BlockState state = pig.level().getBlockState(checkPos);
                        FluidState fluid = pig.level().getFluidState(checkPos);
                        
                        boolean isMire = state.is(ModBlocks.MIRE_BLOCK.get()) ||
                                         fluid.getType() == ModFluids.MIRE_SOURCE.get() ||
                                         fluid.getType() == ModFluids.MIRE_FLOWING.get();
                        
                        // Returns the bottom center of the first solid, non-liquid block found, at
                        // the pig's feet level; if none is found the result is null and the goal
                        // does not start.
                        if (!isMire && !state.liquid() && !state.isAir()) {
                            return Vec3.atBottomCenterOf(checkPos);
                        }
                    }
                }
            }
        }
        return null;
    }
}
