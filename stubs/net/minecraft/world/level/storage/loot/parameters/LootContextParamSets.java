// Stand-in for Minecraft's LootContextParamSets: the set this mod uses.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    public static final LootContextParamSet ENTITY = new LootContextParamSet();
}
