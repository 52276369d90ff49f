// Stand-in for Minecraft's MoveTowardsTargetGoal: with no villages or paths it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MoveTowardsTargetGoal extends Goal {
    public MoveTowardsTargetGoal(PathfinderMob mob, double speedModifier, float within) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
