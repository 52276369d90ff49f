// Stand-in for Minecraft's Drowned: its melee goal, spawn rule and sounds.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Drowned extends Zombie {
    public Drowned(EntityType<? extends Drowned> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft also requires darkness and checks depth, biome and a random chance, while this
     * stub checks only difficulty and water.
     */
    public static boolean checkDrownedSpawnRules(EntityType<Drowned> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.getDifficulty() != Difficulty.PEACEFUL && (MobSpawnType.isSpawner(spawnType) || level.getFluidState(pos).is(FluidTags.WATER));
    }

    @Override
    protected void addBehaviourGoals() {
        goalSelector.addGoal(2, new DrownedAttackGoal(this));
    }

    @Override
    protected boolean convertsInWater() {
        return false;
    }

    private static class DrownedAttackGoal extends ZombieAttackGoal {
        DrownedAttackGoal(Drowned drowned) {
            super(drowned, 1.0, false);
        }
    }
}
