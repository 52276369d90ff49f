// Stand-in for Minecraft's GolemRandomStrollInVillageGoal: with no villages or paths it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class GolemRandomStrollInVillageGoal extends Goal {
    public GolemRandomStrollInVillageGoal(PathfinderMob mob, double speedModifier) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
