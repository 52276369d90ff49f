// Stand-in for NeoForge's IGlobalLootModifier: only what this mod names.
package net.neoforged.neoforge.common.loot;

public interface IGlobalLootModifier {
}
