package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;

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
        // Climb sounds play on the server only.
        if (!this.level().isClientSide) {
            this.climbing = BoulderingClimbHelper.playClimbSounds(this, this.climbing);
        }
    }

    @Override
    public boolean onClimbable() {
        return BoulderingClimbHelper.hasVerticalSurface(this) || super.onClimbable();
    }
}
