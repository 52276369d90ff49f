// Stand-in for Minecraft's JukeboxSong: only what this mod names.
package net.minecraft.world.item;

public final class JukeboxSong {
}
