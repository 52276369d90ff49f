package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

/**
 * Zombie that climbs any wall it stands against, like a spider. Under water it converts to its
 * drowned sibling.
 */
public class BoulderingZombie extends Zombie {
    private boolean climbing;

    public BoulderingZombie(EntityType<? extends BoulderingZombie> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void doUnderWaterConversion() {
        this.convertTo(ModEntityTypes.BOULDERING_DROWNED.get(), true);
    }

    @Override
    public void tick() {
        super.tick();
        // The server plays a grunt when a climb starts and a step every 10 ticks while it lasts.
        if (!this.level().isClientSide) {
            boolean wasClimbing = this.climbing;
            this.climbing = BoulderingClimbHelper.hasVerticalSurface(this);
            if (this.climbing && !wasClimbing) {
                this.playSound(ModSounds.BOULDERING_ZOMBIE_CLIMB_GRUNT.get(), 0.8F, this.getVoicePitch());
            } else if (this.climbing && this.tickCount % 10 == 0) {
                this.playSound(ModSounds.BOULDERING_ZOMBIE_CLIMB_STEP.get(), 0.6F, 0.9F + this.getRandom().nextFloat() * 0.2F);
            }
        }
    }

    @Override
    public boolean onClimbable() {
        return BoulderingClimbHelper.hasVerticalSurface(this) || super.onClimbable();
    }
}
