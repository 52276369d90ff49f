// Stand-in for Minecraft's ChunkGenerator: only what this mod names.
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
