// Stand-in for Minecraft's DefaultRandomPos: only what this mod calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    public static Vec3 getPos(PathfinderMob mob, int radius, int verticalDistance) {
        return null;
    }
}
