// Stand-in for Minecraft's ServerLevel: the overworld, plains everywhere unless a biome is set at a position.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.WanderingTraderSpawner;
import net.minecraft.world.level.CustomSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.ServerLevelData;

public class ServerLevel extends Level implements WorldGenLevel {
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    private final Holder<Biome> plains;
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevelData levelData = new ServerLevelData();
    public final List<CustomSpawner> customSpawners = List.of(new WanderingTraderSpawner(levelData));
    private final net.minecraft.world.level.storage.DimensionDataStorage dataStorage = new net.minecraft.world.level.storage.DimensionDataStorage();
    private final net.minecraft.world.entity.ai.village.poi.PoiManager poiManager = new net.minecraft.world.entity.ai.village.poi.PoiManager();

    public ServerLevel() {
        super(false);
        Holder.Reference<Biome> holder = new Holder.Reference<>(Biomes.PLAINS);
        holder.bindValue(new Biome());
        this.plains = holder;
    }

    public ServerLevelData getLevelData() {
        return levelData;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        // Sends nothing and returns 0, whereas vanilla sends to each nearby player and returns how
        // many got it.
        return 0;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // Keyed by the exact block, whereas vanilla stores biomes per 4x4x4 cell.
        return biomes.getOrDefault(pos, plains);
    }

    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(pos.immutable(), biome);
    }

    public net.minecraft.world.level.storage.DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public net.minecraft.world.entity.ai.village.poi.PoiManager getPoiManager() {
        return poiManager;
    }

    public boolean isVillage(BlockPos pos) {
        // Always false here, whereas vanilla reports positions close to village point-of-interest
        // sections.
        return false;
    }
}
