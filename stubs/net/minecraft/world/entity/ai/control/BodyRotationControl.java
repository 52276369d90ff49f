// Stand-in for Minecraft's BodyRotationControl: only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class BodyRotationControl {
    public BodyRotationControl(Mob mob) {
    }

    public void clientTick() {
    }
}
