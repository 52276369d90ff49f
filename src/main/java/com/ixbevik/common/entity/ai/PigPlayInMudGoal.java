/*
 * Drives a pig to mire blocks or mire fluid during part of the day and keeps it playing there.
 * canUse lets the inherited MoveToBlockGoal search run only inside a time window, and that search
 * accepts cells through isValidTarget. Arrival is judged by MireUtils.isPigInMire rather than by
 * distance. Each tick the parent's navigation runs first. Outside the mire the pig makes random
 * hops over the last few blocks; inside it, the pig jumps now and then and wanders only toward
 * other mire cells.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.MireUtils;
import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class PigPlayInMudGoal extends MoveToBlockGoal {
    
    private final Pig pig;
    /**
     * Ticks spent in the mire since start; reset there and only increased in tick.
     */
    private int playTimer;
    
    public PigPlayInMudGoal(Pig pig, double speedModifier, int searchRange) {
        super(pig, speedModifier, searchRange);
        this.pig = pig;
    }
    
    @Override
    public boolean canUse() {
        // Сканируем только если время игрового дня подходит (день)
        long time = pig.level().getDayTime() % 24000L;
        // The window uses the remainder of the day time mod 24000 and includes both ends: a day
        // time of 30000 gives 6000 and passes, while 34001 gives 10001 and fails.
        if (time >= 6000L && time <= 10000L) {
            return super.canUse();
        }
        return false;
    }
    
    @Override
    protected boolean isValidTarget(LevelReader level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        FluidState fluid = level.getFluidState(pos);
        // Ищем либо блок грязи, либо жидкость
        boolean isMireFluid = fluid.getType() == ModFluids.MIRE_SOURCE.get() || fluid.getType() == ModFluids.MIRE_FLOWING.get();
        // A solid mire block or either mire fluid state counts; the same test also limits where
        // the pig wanders once it is in the mire.
        return state.is(ModBlocks.MIRE_BLOCK.get()) || isMireFluid;
    }
    
    @Override
    protected BlockPos getMoveToTarget() {
        // Aims navigation at the found cell itself, so the pig heads into the mire rather than up
        // to it.
        return blockPos;
    }
    
    @Override
    public double acceptedDistance() {
        // With zero accepted distance, no position beside the mire counts as close enough; arrival
        // is left to isReachedTarget.
        return 0.0D; 
    }
    
    @Override
    protected boolean isReachedTarget() {
        // Свинья "достигла" цели, если она физически находится в блоке или жидкости грязи
        return MireUtils.isPigInMire(pig);
    }
    
    @Override
    public void start() {
        super.start();
        // Counting starts afresh for each run of the goal.
        this.playTimer = 0;
    }
    
    @Override
    public void tick() {
        super.tick();
        
        boolean inMire = isReachedTarget();
        
        if (!inMire) {
            // Логика конкретного допрыгивания, если мы рядом, но еще не в блоке
            double distanceToTarget = pig.distanceToSqr(blockPos.getX() + 0.5, blockPos.getY(), blockPos.getZ() + 0.5);
            if (distanceToTarget < 9.0D && distanceToTarget > 1.0D) {
                // Only from the ground, and on about one tick in 15, so hops stay occasional.
                if (pig.onGround() && pig.getRandom().nextInt(15) == 0) {
                    double dx = (blockPos.getX() + 0.5D) - pig.getX();
                    double dz = (blockPos.getZ() + 0.5D) - pig.getZ();
                    // Dividing by this length turns dx and dz into a unit direction, so the
                    // horizontal push is jumpForceH whatever the distance: dx 2 and dz 0 give a
                    // push of 0.2 to 0.4 along x.
                    double dirLength = Math.sqrt(dx * dx + dz * dz);
                    
                    double jumpForceH = 0.2D + pig.getRandom().nextDouble() * 0.2D; 
                    // The vertical push of 0.25 to 0.4 is added to the current motion rather than
                    // replacing it.
                    double jumpForceV = 0.25D + pig.getRandom().nextDouble() * 0.15D; 
                    
                    pig.setDeltaMovement(pig.getDeltaMovement().add(
                            (dx / dirLength) * jumpForceH,
                            jumpForceV,
                            (dz / dirLength) * jumpForceH
                    ));
                }
            }
        } else {
            // СВИНЬЯ В ГРЯЗИ - ИГРАЕМ
            playTimer++;
            
            // Иногда прыгаем
            if (pig.getRandom().nextInt(100) == 0) {
                // About one tick in 100.
                pig.getJumpControl().jump();
            }
            
            // Иногда осматриваем блок (случайно двигаемся рядом)
            if (pig.getNavigation().isDone() && pig.getRandom().nextInt(20) == 0) {
                Vec3 pos = DefaultRandomPos.getPos(pig, 8, 4);
                if (pos != null) {
                    // Двигаемся только в пределах грязи
                    BlockPos wanderPos = BlockPos.containing(pos);
                    // The random spot lies up to 8 blocks across and 4 up or down. It is used only
                    // if its own cell is mire, so the pig only heads for mire cells.
                    if (this.isValidTarget(pig.level(), wanderPos)) {
                        pig.getNavigation().moveTo(pos.x, pos.y, pos.z, 1.0D);
                    }
                }
            }
        }
    }
}
