// Stand-in for Minecraft's FeatureConfiguration: only what this mod names.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
