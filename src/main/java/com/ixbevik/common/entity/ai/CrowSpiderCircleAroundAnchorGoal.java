/*
 * While the hunt is in its CIRCLE phase, picks move targets on a ring around the hunt anchor and
 * passes them to the swoop movement. Radius, height and direction are randomized on start and
 * drift at random during ticks, and each new target moves 15 degrees further around the ring.
 * start turns hunt movement on and stop turns it off.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.entity.CrowEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public final class CrowSpiderCircleAroundAnchorGoal extends Goal {
    private final CrowEntity crow;
    private float angle;
    private float distance;
    private float height;
    private float clockwise;

    public CrowSpiderCircleAroundAnchorGoal(CrowEntity crow) {
        this.crow = crow;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return crow.hasSpiderHuntTarget() && crow.getSpiderAttackPhase() == CrowEntity.SpiderAttackPhase.CIRCLE;
    }

    @Override
    public boolean canContinueToUse() {
        return canUse();
    }

    @Override
    public void start() {
        // Radius is 5–15 blocks; height is -4..5, which selectNext shifts by -4 to place the
        // target from 8 below to 1 above the anchor.
        distance = 5.0F + crow.getRandom().nextFloat() * 10.0F;
        height = -4.0F + crow.getRandom().nextFloat() * 9.0F;
        clockwise = crow.getRandom().nextBoolean() ? 1.0F : -1.0F;
        crow.getNavigation().stop();
        crow.setSpiderHuntMovementActive(true);
        selectNext();
    }

    public void stop() {
        crow.setSpiderHuntMovementActive(false);
    }

    public void tick() {
        // Each reroll fires with odds of about one in the adjusted tick count, so height changes
        // only now and then.
        if (crow.getRandom().nextInt(adjustedTickDelay(350)) == 0) {
            height = -4.0F + crow.getRandom().nextFloat() * 9.0F;
        }

        if (crow.getRandom().nextInt(adjustedTickDelay(250)) == 0) {
            // The ring widens one block at a time and, after passing 15, wraps back to 5 and
            // reverses direction.
            distance += 1.0F;
            if (distance > 15.0F) {
                distance = 5.0F;
                clockwise = -clockwise;
            }
        }

        if (crow.getRandom().nextInt(adjustedTickDelay(450)) == 0) {
            angle = crow.getRandom().nextFloat() * 2.0F * Mth.PI;
            selectNext();
        }

        if (touchingTarget()) {
            selectNext();
        }

        // A target below the crow while the block under it is solid is lifted to a height of at
        // least 1; the next check mirrors this for a solid block overhead.
        if (crow.getSpiderHuntMoveTargetPoint().y < crow.getY() && !crow.level().isEmptyBlock(crow.blockPosition().below())) {
            height = Math.max(1.0F, height);
            selectNext();
        }

        if (crow.getSpiderHuntMoveTargetPoint().y > crow.getY() && !crow.level().isEmptyBlock(crow.blockPosition().above())) {
            height = Math.min(-1.0F, height);
            selectNext();
        }
    }

    private boolean touchingTarget() {
        return crow.getSpiderHuntMoveTargetPoint().distanceToSqr(crow.position()) < 4.0D;
    }

    private void selectNext() {
        // An anchor equal to BlockPos.ZERO is treated as unset and replaced with the crow's
        // current block.
        if (BlockPos.ZERO.equals(crow.getSpiderHuntAnchorPoint())) {
            crow.setSpiderHuntAnchorPoint(crow.blockPosition());
        }

        angle += clockwise * 15.0F * Mth.DEG_TO_RAD;
        BlockPos anchor = crow.getSpiderHuntAnchorPoint();
        // E.g. anchor (0,100,0), radius 10, angle 0, height 2 gives the target (10, 98, 0).
        Vec3 target = Vec3.atLowerCornerOf(anchor).add(distance * Math.cos(angle), -4.0F + height, distance * Math.sin(angle));
        crow.setSpiderHuntMoveTargetPoint(target);
    }
}
