// Stand-in for Minecraft's Instrument: only what this mod names.
package net.minecraft.world.item;

public final class Instrument {
}
