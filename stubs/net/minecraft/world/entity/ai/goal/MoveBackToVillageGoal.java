// Stand-in for Minecraft's MoveBackToVillageGoal: with no villages or paths it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MoveBackToVillageGoal extends Goal {
    public MoveBackToVillageGoal(PathfinderMob mob, double speedModifier, boolean checkNoActionTime) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
