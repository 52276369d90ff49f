/*
 * Bone projectile with arrow physics, in a plain form and a stray form chosen by a synced flag.
 * Callers set the flag, and it is saved under Stray. On clients, tick draws snowflakes for the
 * stray form while the shard flies. On the server, a stray shard applies
 * StraySpider.applyColdEffects to living targets after the arrow damage. A synced colour drives
 * tinted particles only when it is not -1. Entity hits restore the target's stuck-arrow count, and
 * each impact plays the shard impact sound.
 */
package com.ixbevik.common.entity.projectile;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import com.ixbevik.common.ModSounds;
import com.ixbevik.common.entity.StraySpider;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.FastColor;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class BoneShard extends AbstractArrow {

    /**
     * Packed RGB colour; -1 means no colour and turns the coloured particles off.
     */
    private static final EntityDataAccessor<Integer> ID_EFFECT_COLOR = SynchedEntityData.defineId(BoneShard.class, EntityDataSerializers.INT);
    /**
     * Synced so clients know whether to draw the stray particles.
     */
    private static final EntityDataAccessor<Boolean> STRAY_VARIANT = SynchedEntityData.defineId(BoneShard.class, EntityDataSerializers.BOOLEAN);

    public BoneShard(EntityType<? extends BoneShard> entityType, Level level) {
        super(entityType, level);
    }

    public BoneShard(Level level, LivingEntity shooter, ItemStack pickupItem, ItemStack weapon) {
        super(ModEntityTypes.BONE_SHARD.get(), shooter, level, pickupItem, weapon);
    }

    public BoneShard(Level level, double x, double y, double z, ItemStack pickupItem, ItemStack weapon) {
        super(ModEntityTypes.BONE_SHARD.get(), x, y, z, level, pickupItem, weapon);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults are no colour and the plain form, for shards spawned without a setter call.
        builder.define(ID_EFFECT_COLOR, -1);
        builder.define(STRAY_VARIANT, false);
    }

    public void setStrayVariant(boolean isStray) {
        // Writes synced data, so the change reaches clients and is picked up by saving.
        this.getEntityData().set(STRAY_VARIANT, isStray);
    }

    public boolean isStrayVariant() {
        return this.getEntityData().get(STRAY_VARIANT);
    }

    public void addEffect(MobEffectInstance effectInstance) {
        // Empty since effects are not part of this type of arrow
    }

    public int getColor() {
        return this.getEntityData().get(ID_EFFECT_COLOR);
    }

    private void makeParticle(int amount) {
        int color = this.getColor();
        // Nothing is drawn for the -1 default or for a count of zero or less.
        if (color != -1 && amount > 0) {
            // Splits the packed colour into channels from 0 to 1: 0xFF0000 gives red 1.0, green
            // 0.0 and blue 0.0, which is rebuilt below as the opaque 0xFFFF0000.
            double red = (color >> 16 & 255) / 255.0;
            double green = (color >> 8 & 255) / 255.0;
            double blue = (color >> 0 & 255) / 255.0;

            for (int i = 0; i < amount; ++i) {
                this.level().addParticle(
                        ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, FastColor.ARGB32.color(255, (int) (red * 255), (int) (green * 255), (int) (blue * 255))),
                        this.getRandomX(0.5D), this.getRandomY(), this.getRandomZ(0.5D),
                        0.0D, 0.0D, 0.0D
                );
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Client only, and only while flying; a shard lying in the ground draws nothing.
        if (this.level().isClientSide && !this.inGround) {
            this.makeParticle(2);
            if (this.isStrayVariant()) {
                for (int i = 0; i < 3; ++i) {
                    // Three snowflakes per tick, within 0.35 of the centre sideways, drifting up
                    // at 0.01.
                    this.level().addParticle(ParticleTypes.SNOWFLAKE, this.getRandomX(0.35D), this.getRandomY(), this.getRandomZ(0.35D), 0.0, 0.01D, 0.0);
                }
            }
        }
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        // Runs after the arrow damage has landed on a living target, so the cold effects come on
        // top of that damage.
        super.doPostHurtEffects(target);
        if (this.isStrayVariant()) {
            StraySpider.applyColdEffects(target);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        // The stray flag is written with the parent's data. The colour is never set, so it stays
        // -1 and is not saved.
        super.addAdditionalSaveData(compound);
        // A tag without this key reads back as false, which gives the plain form.
        compound.putBoolean("Stray", this.isStrayVariant());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setStrayVariant(compound.getBoolean("Stray"));
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // Item handed back when the shard is picked up, if pickup is allowed.
        return new ItemStack(ModItems.BONE_SHARD.get());
    }

    @Override
    protected SoundEvent getDefaultHitGroundSoundEvent() {
        return ModSounds.BONE_SHARD_IMPACT.get();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity entity = result.getEntity();
        int previousArrowCount = -1;
        if (entity instanceof LivingEntity living) {
            // -1 marks a non-living target, whose count is left alone.
            previousArrowCount = living.getArrowCount();
        }
        
        // The parent's hit handling may add a stuck arrow to a living target.
        super.onHitEntity(result);
        
        // Shards should not stay stuck in the target like arrows
        if (!this.level().isClientSide && previousArrowCount >= 0 && entity instanceof LivingEntity target) {
            // Server only; puts back the count saved before the parent ran.
            target.setArrowCount(previousArrowCount);
        }
        
        // Quiet impact at volume 0.25 with a pitch of 0.95 to 1.05, played whatever kind of entity
        // was hit.
        this.playSound(ModSounds.BONE_SHARD_IMPACT.get(), 0.25F, 0.95F + this.random.nextFloat() * 0.1F);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        // Same quiet impact sound and pitch range as an entity hit.
        this.playSound(ModSounds.BONE_SHARD_IMPACT.get(), 0.25F, 0.95F + this.random.nextFloat() * 0.1F);
    }
}
