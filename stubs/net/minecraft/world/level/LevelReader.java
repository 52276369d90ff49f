// Stand-in for Minecraft's LevelReader: only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;

public interface LevelReader extends BlockGetter {
    Holder<Biome> getBiome(BlockPos pos);

    default RegistryAccess registryAccess() {
        return RegistryAccess.BUILTIN;
    }

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    default int getMinBuildHeight() {
        // This floor is fixed here, while Minecraft takes it from the dimension type.
        return -64;
    }

    default float getPathfindingCostFromLightLevels(BlockPos pos) {
        return 0.0F;
    }

    default boolean isUnobstructed(net.minecraft.world.entity.Entity entity) {
        return true;
    }

    default int getSeaLevel() {
        return 63;
    }
}
