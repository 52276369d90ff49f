// Stand-in for Minecraft's PoiType: only what this mod names.
package net.minecraft.world.entity.ai.village.poi;

public class PoiType {
}
