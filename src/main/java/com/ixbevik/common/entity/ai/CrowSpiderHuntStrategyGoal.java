/*
 * Runs while the crow has a spider-hunt target and switches the attack phase from circling to
 * swooping on a timer. start sets CIRCLE, places the anchor above the target and schedules the
 * first swoop about 10 ticks later. Later swoops come 160–220 ticks apart, counted only while
 * circling. stop moves the anchor 10–29 blocks above the surface in its column.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.ModSounds;
import com.ixbevik.common.entity.CrowEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.levelgen.Heightmap;

public final class CrowSpiderHuntStrategyGoal extends Goal {
    private final CrowEntity crow;
    private int nextSwoopTick;

    public CrowSpiderHuntStrategyGoal(CrowEntity crow) {
        this.crow = crow;
    }

    @Override
    public boolean canUse() {
        return crow.hasSpiderHuntTarget();
    }

    @Override
    public boolean canContinueToUse() {
        return crow.hasSpiderHuntTarget();
    }

    @Override
    public void start() {
        nextSwoopTick = adjustedTickDelay(10);
        crow.setSpiderAttackPhase(CrowEntity.SpiderAttackPhase.CIRCLE);
        setAnchorAboveTarget();
    }

    public void stop() {
        BlockPos anchor = crow.getSpiderHuntAnchorPoint();
        crow.setSpiderHuntAnchorPoint(crow.level()
                .getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, anchor)
                .above(10 + crow.getRandom().nextInt(20)));
        crow.setSpiderAttackPhase(CrowEntity.SpiderAttackPhase.CIRCLE);
    }

    public void tick() {
        if (!crow.hasSpiderHuntTarget()) {
            return;
        }

        // The countdown runs only in CIRCLE; the swoop goal sets CIRCLE again when its strike
        // ends.
        if (crow.getSpiderAttackPhase() == CrowEntity.SpiderAttackPhase.CIRCLE && --nextSwoopTick <= 0) {
            crow.setSpiderAttackPhase(CrowEntity.SpiderAttackPhase.SWOOP);
            setAnchorAboveTarget();
            // (8 + 0..3) * 20 gives 160..220 ticks before the next swoop.
            nextSwoopTick = adjustedTickDelay((8 + crow.getRandom().nextInt(4)) * 20);
            crow.playSound(ModSounds.CROW_AMBIENT.get(), 1.0F, 0.95F + crow.getRandom().nextFloat() * 0.1F);
        }
    }

    private void setAnchorAboveTarget() {
        if (crow.getSpiderHuntTarget() == null) {
            return;
        }

        // 20–39 blocks above the target, raised to one above sea level when that would still be
        // lower.
        BlockPos anchor = crow.getSpiderHuntTarget().blockPosition().above(20 + crow.getRandom().nextInt(20));
        if (anchor.getY() < crow.level().getSeaLevel()) {
            anchor = new BlockPos(anchor.getX(), crow.level().getSeaLevel() + 1, anchor.getZ());
        }

        crow.setSpiderHuntAnchorPoint(anchor);
    }
}
