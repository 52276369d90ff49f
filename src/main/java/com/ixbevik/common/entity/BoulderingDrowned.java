package com.ixbevik.common.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Drowned that climbs walls the same way as the bouldering zombie.
 */
public class BoulderingDrowned extends Drowned {
    private boolean climbing;

    public BoulderingDrowned(EntityType<? extends BoulderingDrowned> entityType, Level level) {
        super(entityType, level);
    }

    public static boolean checkBoulderingDrownedSpawnRules(EntityType<BoulderingDrowned> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return Drowned.checkDrownedSpawnRules((EntityType) type, level, spawnType, pos, random);
    }

    @Override
    public void tick() {
        super.tick();
        // Climb sounds play on the server only.
        if (!this.level().isClientSide) {
            this.climbing = BoulderingClimbHelper.playClimbSounds(this, this.climbing);
        }
    }

    @Override
    public boolean onClimbable() {
        return BoulderingClimbHelper.hasVerticalSurface(this) || super.onClimbable();
    }

    @Override
    public boolean isVisuallySwimming() {
        // Also counts as swimming visually whenever it is in water and not on the ground.
        return (this.isInWaterOrBubble() && !this.onGround()) || super.isVisuallySwimming();
    }
}
