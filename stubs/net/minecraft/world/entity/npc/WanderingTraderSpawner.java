// Stand-in for Minecraft's WanderingTraderSpawner: its own spawn delay, read from the level data when built.
package net.minecraft.world.entity.npc;

import net.minecraft.world.level.CustomSpawner;
import net.minecraft.world.level.storage.ServerLevelData;

public class WanderingTraderSpawner implements CustomSpawner {
    public int spawnDelay;

    public WanderingTraderSpawner(ServerLevelData serverLevelData) {
        this.spawnDelay = serverLevelData.getWanderingTraderSpawnDelay();
    }
}
