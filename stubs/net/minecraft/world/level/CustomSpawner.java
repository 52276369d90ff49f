// Stand-in for Minecraft's CustomSpawner: the type of a level's custom spawners.
package net.minecraft.world.level;

public interface CustomSpawner {
}
