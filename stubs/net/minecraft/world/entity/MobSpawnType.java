// Stand-in for Minecraft's MobSpawnType: only what this mod calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL,
    CHUNK_GENERATION,
    SPAWNER,
    STRUCTURE,
    BREEDING,
    REINFORCEMENT,
    EVENT,
    CONVERSION,
    SPAWN_EGG,
    COMMAND,
    TRIAL_SPAWNER;

    public static boolean isSpawner(MobSpawnType type) {
        return type == SPAWNER || type == TRIAL_SPAWNER;
    }

    public static boolean ignoresLightRequirements(MobSpawnType type) {
        return type == TRIAL_SPAWNER;
    }
}
