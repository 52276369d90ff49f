// Stand-in for Minecraft's LootContextParamSet: only what this mod uses.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
