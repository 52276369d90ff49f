// Stand-in for Minecraft's ProfilerFiller: only what this mod calls.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
