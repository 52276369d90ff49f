// Stand-in for Minecraft's DifficultyInstance: a level's difficulty at a place, with no time or moon factor.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) {
        this.base = base;
    }

    public float getEffectiveDifficulty() {
        return base == Difficulty.PEACEFUL ? 0.0F : base.getId() * 0.75F;
    }

    public float getSpecialMultiplier() {
        return 0.0F;
    }
}
