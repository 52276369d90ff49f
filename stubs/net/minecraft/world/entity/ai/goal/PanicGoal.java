// Stand-in for Minecraft's PanicGoal: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

public class PanicGoal extends Goal {
    @Override
    public boolean canUse() {
        return false;
    }
}
