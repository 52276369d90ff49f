/*
 * A bee goal that picks a random nearby Moobloom passing canBeePollinate, flies to a point above
 * it and hovers there, playing pollinate sounds, while counting close ticks. Start needs a
 * nectar-free, calm, unstung bee that is not riding anything and wins a 1-in-20 roll. The run ends
 * when any continue condition fails. stop() then gives the bee nectar and calls onBeePollinated
 * only after at least 120 close ticks, and it always clears the target and navigation.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.entity.Moobloom;
import com.ixbevik.mixin.BeeAccessor;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Bee;

public class BeePollinateMoobloomGoal extends Goal {
    /**
     * The comparison in stop() is >=, so 120 close ticks is the exact minimum.
     */
    private static final int REQUIRED_SUCCESS_TICKS = 120;
    private static final int MAX_POLLINATING_TICKS = 400;

    private final Bee bee;
    private Moobloom targetMoobloom;
    private int pollinatingTicks;
    private int successfulPollinatingTicks;
    private int timeToRecalcPath;
    private int nextSoundTick;

    public BeePollinateMoobloomGoal(Bee bee) {
        this.bee = bee;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (bee.hasNectar() || bee.isAngry() || bee.hasStung() || bee.isPassenger() || bee.getRandom().nextInt(20) != 0) {
            return false;
        }

        List<Moobloom> nearbyMoobloom = bee.level().getEntitiesOfClass(
                Moobloom.class,
                bee.getBoundingBox().inflate(8.0),
                Moobloom::canBeePollinate
        );
        if (nearbyMoobloom.isEmpty()) {
            return false;
        }

        targetMoobloom = nearbyMoobloom.get(bee.getRandom().nextInt(nearbyMoobloom.size()));
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // The run is dropped as soon as the Moobloom stops allowing pollination, or the bee gains
        // nectar or turns angry mid-run. When that happens, stop() still judges the ticks already
        // earned.
        return targetMoobloom != null
                && targetMoobloom.canBeePollinate()
                && !bee.hasNectar()
                && !bee.isAngry()
                && pollinatingTicks < MAX_POLLINATING_TICKS
                && bee.distanceToSqr(targetMoobloom) < 256.0;
    }

    @Override
    public void start() {
        pollinatingTicks = 0;
        successfulPollinatingTicks = 0;
        timeToRecalcPath = 0;
        nextSoundTick = 0;
    }

    @Override
    public void stop() {
        if (targetMoobloom != null && successfulPollinatingTicks >= REQUIRED_SUCCESS_TICKS) {
            ((BeeAccessor) bee).ixbevik$setHasNectar(true);
            targetMoobloom.onBeePollinated();
        }
        targetMoobloom = null;
        bee.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (targetMoobloom == null) {
            return;
        }

        // Counted before the distance check, so MAX_POLLINATING_TICKS limits total time, not only
        // approach time.
        pollinatingTicks++;
        // The hover point is one block above the Moobloom's block. Both movement calls aim at its
        // centre, 0.6 up, e.g. block (10,64,3) gives (10.5,65.6,3.5).
        BlockPos hoverPos = targetMoobloom.blockPosition().above();
        bee.getLookControl().setLookAt(targetMoobloom, 10.0F, bee.getMaxHeadXRot());

        // 3.0 squared is about 1.73 blocks.
        if (bee.distanceToSqr(targetMoobloom) <= 3.0) {
            bee.getNavigation().stop();
            successfulPollinatingTicks++;
            bee.getMoveControl().setWantedPosition(hoverPos.getX() + 0.5, hoverPos.getY() + 0.6, hoverPos.getZ() + 0.5, 0.35);
            // nextSoundTick starts at 0, so the first close tick plays a sound. Later sounds come
            // every adjustedTickDelay of 25 to 44 ticks.
            if (--nextSoundTick <= 0) {
                nextSoundTick = adjustedTickDelay(25 + bee.getRandom().nextInt(20));
                bee.playSound(SoundEvents.BEE_POLLINATE, 0.8f, 0.9f + bee.getRandom().nextFloat() * 0.2f);
            }
        } else if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = adjustedTickDelay(10);
            bee.getNavigation().moveTo(hoverPos.getX() + 0.5, hoverPos.getY() + 0.6, hoverPos.getZ() + 0.5, 1.2);
        }
    }
}
