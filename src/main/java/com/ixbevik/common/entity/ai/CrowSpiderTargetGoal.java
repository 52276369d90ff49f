/*
 * Picks a spider for the crow to hunt and keeps it as the target while it stays alive and
 * attackable. Scans are throttled to the first after about 20 canUse calls and then one every 60.
 * Spiders in a box 16 blocks wide and 64 tall around the crow are sorted highest first, and the
 * first attackable within 64 blocks and in line of sight is chosen.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.entity.CrowEntity;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Spider;

public final class CrowSpiderTargetGoal extends Goal {
    private final TargetingConditions spiderTargeting = TargetingConditions.forCombat().range(64.0D);
    private final CrowEntity crow;
    private int nextScanTick = reducedTickDelay(20);

    public CrowSpiderTargetGoal(CrowEntity crow) {
        this.crow = crow;
    }

    @Override
    public boolean canUse() {
        if (!crow.canHuntSpiders()) {
            return false;
        }

        if (nextScanTick > 0) {
            --nextScanTick;
            return false;
        }

        nextScanTick = reducedTickDelay(60);
        List<Spider> candidates = crow.level().getEntitiesOfClass(Spider.class, crow.getBoundingBox().inflate(16.0D, 64.0D, 16.0D));
        // Highest first, so spiders on walls or high ground are tried before those below.
        candidates.sort(Comparator.<Entity, Double>comparing(Entity::getY).reversed());
        for (Spider spider : candidates) {
            if (crow.canAttack(spider, spiderTargeting) && crow.getSensing().hasLineOfSight(spider)) {
                crow.setTarget(spider);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = crow.getTarget();
        return crow.canHuntSpiders()
                && target instanceof Spider spider
                && spider.isAlive()
                && crow.canAttack(spider, TargetingConditions.DEFAULT);
    }

    public void stop() {
        crow.setTarget(null);
    }
}
