/*
 * A bone spider variant with 14 max health and higher-pitched voice, step and spit sounds. Its
 * ranged projectiles are flagged as the stray bone-shard variant. applyColdEffects is a static
 * helper that freezes a target for at least 140 ticks.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.entity.projectile.BoneShard;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * StraySpider - A frost-themed variant of BoneSpider with bone shard projectiles
 */
public class StraySpider extends BoneSpider {
    
    public StraySpider(EntityType<? extends StraySpider> entityType, Level level) {
        super(entityType, level);
    }
    
    public static AttributeSupplier.Builder createAttributes() {
        return BoneSpider.createAttributes()
                .add(Attributes.MAX_HEALTH, 14.0D);
    }
   
    @Override
    public float getVoicePitch() {
        // Babies sound lower than adults: 0.72 versus 1.2.
        return this.isBaby() ? 0.72f : 1.2f;
    }
    
    @Override
    protected float getStepSoundPitch() {
        return 1.2f;
    }
    
    @Override
    protected float getSpitSoundPitch() {
        // Scales the parent spit pitch by 1.2 rather than replacing it.
        return super.getSpitSoundPitch() * 1.2f;
    }
    
    /**
     * Override to create stray-variant bone shards
     */
    @Override
    protected BoneShard createRangedProjectile() {
        BoneShard shard = super.createRangedProjectile();
        // Takes the shard the parent builds and only sets the stray flag on it.
        shard.setStrayVariant(true);
        return shard;
    }
    
    /**
     * Stray spiders apply freezing to their targets
     */
    public static void applyColdEffects(LivingEntity target) {
        // Never lowers an existing freeze. A target already at 200 ticks stays at 200, and one at
        // 50 rises to 140.
        target.setTicksFrozen(Math.max(target.getTicksFrozen(), 140));
    }
}
