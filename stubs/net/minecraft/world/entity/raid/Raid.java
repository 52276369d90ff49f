// Stand-in for Minecraft's Raid: only what this mod calls.
package net.minecraft.world.entity.raid;

public class Raid {
}
