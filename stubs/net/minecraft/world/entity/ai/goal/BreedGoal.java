// Stand-in for Minecraft's BreedGoal: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected Animal partner;

    public BreedGoal(Animal animal, double speedModifier, Class<? extends Animal> partnerClass) {
    }

    @Override
    public boolean canUse() {
        return false;
    }

    protected void breed() {
    }
}
