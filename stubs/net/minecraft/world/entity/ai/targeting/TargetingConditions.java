// Stand-in for Minecraft's TargetingConditions: only what this mod calls.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static final TargetingConditions DEFAULT = forCombat();
    private final boolean isCombat;
    private double range = -1.0;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    public static TargetingConditions forCombat() {
        return new TargetingConditions(true);
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    /**
     * Only liveness, canAttack and distance are tested here; Minecraft's test also weighs line of
     * sight and visibility.
     */
    public boolean test(LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.isAlive()) {
            return false;
        }
        if (attacker == null) {
            return true;
        }
        if (isCombat && !attacker.canAttack(target)) {
            return false;
        }
        return range < 0.0 || attacker.distanceToSqr(target) <= range * range;
    }
}
