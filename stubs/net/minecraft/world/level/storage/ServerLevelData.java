// Stand-in for Minecraft's ServerLevelData: the kept wandering trader spawn delay.
package net.minecraft.world.level.storage;

public class ServerLevelData {
    private int wanderingTraderSpawnDelay;

    public int getWanderingTraderSpawnDelay() {
        return wanderingTraderSpawnDelay;
    }

    public void setWanderingTraderSpawnDelay(int delay) {
        this.wanderingTraderSpawnDelay = delay;
    }
}
