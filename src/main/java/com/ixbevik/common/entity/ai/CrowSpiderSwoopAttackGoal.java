/*
 * During the SWOOP phase, aims the swoop movement at the middle of the hunt target each tick and
 * strikes once the bounding boxes almost touch. A hit, a wall collision or taking damage returns
 * the phase to CIRCLE, which ends this goal and lets the circle goal resume. stop also clears the
 * crow's combat target.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.ModSounds;
import com.ixbevik.common.entity.CrowEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public final class CrowSpiderSwoopAttackGoal extends Goal {
    private final CrowEntity crow;

    public CrowSpiderSwoopAttackGoal(CrowEntity crow) {
        this.crow = crow;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return crow.hasSpiderHuntTarget() && crow.getSpiderAttackPhase() == CrowEntity.SpiderAttackPhase.SWOOP;
    }

    @Override
    public boolean canContinueToUse() {
        return canUse();
    }

    @Override
    public void start() {
        crow.getNavigation().stop();
        crow.setSpiderHuntMovementActive(true);
    }

    public void stop() {
        crow.setSpiderHuntMovementActive(false);
        crow.setTarget(null);
        crow.setSpiderAttackPhase(CrowEntity.SpiderAttackPhase.CIRCLE);
    }

    public void tick() {
        LivingEntity target = crow.getSpiderHuntTarget();
        if (target == null) {
            return;
        }

        // getY(0.5) aims at half the target's height rather than its feet.
        crow.setSpiderHuntMoveTargetPoint(new Vec3(target.getX(), target.getY(0.5D), target.getZ()));
        // The 0.2 inflation lets a near miss still count as contact.
        if (crow.getBoundingBox().inflate(0.2F).intersects(target.getBoundingBox())) {
            crow.doHurtTarget(target);
            if (!crow.isSilent()) {
                crow.playSound(ModSounds.CROW_HIT.get(), 1.0F, 0.95F + crow.getRandom().nextFloat() * 0.1F);
            }
            crow.setSpiderAttackPhase(CrowEntity.SpiderAttackPhase.CIRCLE);
        } else if (crow.horizontalCollision || crow.hurtTime > 0) {
            crow.setSpiderAttackPhase(CrowEntity.SpiderAttackPhase.CIRCLE);
        }
    }
}
