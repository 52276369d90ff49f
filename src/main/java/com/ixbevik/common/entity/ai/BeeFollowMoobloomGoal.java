/*
 * A bee goal that, on a 1-in-20 roll per check while the bee holds no nectar and is not angry,
 * picks a random Moobloom within 8 blocks of its bounding box, flies at it and counts the ticks it
 * spends close by. The run ends when the target dies, 400 ticks pass or the bee is 16 blocks away.
 * At that point stop() grants nectar and calls plantFlower only if enough close ticks were
 * counted. start() must reset the counters before tick() runs.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.entity.Moobloom;
import com.ixbevik.mixin.BeeAccessor;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Bee;

public class BeeFollowMoobloomGoal extends Goal {
    private final Bee bee;
    private Moobloom targetMoobloom;
    private int timeToRecalcPath;
    private int pollinatingTicks;
    private int successfulPollinatingTicks;
    
    public BeeFollowMoobloomGoal(Bee bee) {
        this.bee = bee;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }
    
    @Override
    public boolean canUse() {
        if (bee.hasNectar() || bee.isAngry() || bee.getRandom().nextInt(20) != 0) {
            return false;
        }
        List<Moobloom> nearbyMoobloom = bee.level().getEntitiesOfClass(
                Moobloom.class, 
                bee.getBoundingBox().inflate(8.0));
        
        if (nearbyMoobloom.isEmpty()) {
            return false;
        }
        
        targetMoobloom = nearbyMoobloom.get(bee.getRandom().nextInt(nearbyMoobloom.size()));
        return true;
    }
    
    @Override
    public boolean canContinueToUse() {
        // 256 is 16 squared. pollinatingTicks grows on every tick, near or far, so 400 caps the
        // whole run.
        return targetMoobloom != null && 
               targetMoobloom.isAlive() && 
               pollinatingTicks < 400 && 
               bee.distanceToSqr(targetMoobloom) < 256.0;
    }
    
    @Override
    public void start() {
        timeToRecalcPath = 0;
        pollinatingTicks = 0;
        successfulPollinatingTicks = 0;
    }
    
    @Override
    public void stop() {
        // The check is strict, so exactly 200 close ticks is not enough. Because the run is capped
        // at 400 ticks, the bee must spend more than half of it near the target.
        if (successfulPollinatingTicks > 200) {
            ((BeeAccessor) bee).ixbevik$setHasNectar(true);
            if (targetMoobloom != null) {
                targetMoobloom.plantFlower();
            }
        }
        
        targetMoobloom = null;
        bee.getNavigation().stop();
    }
    
    @Override
    public void tick() {
        if (targetMoobloom == null) {
            return;
        }
        
        bee.getLookControl().setLookAt(targetMoobloom, 10.0F, bee.getMaxHeadXRot());
        
        // 4.0 is 2 blocks squared, so this branch counts as "close".
        if (bee.distanceToSqr(targetMoobloom) < 4.0) {
            bee.getNavigation().stop();
            pollinatingTicks++;
            successfulPollinatingTicks++;
        } else {
            pollinatingTicks++;
            
            // timeToRecalcPath starts at 0, so the first far tick paths at once. After that the
            // bee repaths once per adjustedTickDelay(10).
            if (--timeToRecalcPath <= 0) {
                timeToRecalcPath = this.adjustedTickDelay(10);
                bee.getNavigation().moveTo(targetMoobloom, 1.25);
            }
        }
    }
}
