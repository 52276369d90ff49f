/*
 * Rotten flesh lobbed with arrow physics, which keeps its speed well through water. It passes
 * through zombie-type mobs. On a living target it adds thrown damage, nausea scaled by difficulty,
 * and slowness. Any hit, on a block or an entity, ends it on the server: event 3 is broadcast so
 * clients burst item particles, and then the entity is removed. Its rendered, pickup and particle
 * items all come from getItem.
 */
package com.ixbevik.common.entity.projectile;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import com.ixbevik.common.ModSounds;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class DrownedRottenFleshProjectile extends AbstractArrow implements ItemSupplier {
    
    public DrownedRottenFleshProjectile(EntityType<? extends DrownedRottenFleshProjectile> entityType, Level level) {
        super(entityType, level);
        // Each constructor sets the sound the parent plays on impact, so every creation path has
        // it.
        this.setSoundEvent(ModSounds.LOBBER_ZOMBIE_PROJECTILE_IMPACT.get());
    }

    public DrownedRottenFleshProjectile(Level level, LivingEntity shooter) {
        // No weapon stack is passed; the pickup item is a fresh default flesh projectile stack.
        super(ModEntityTypes.DROWNED_ROTTEN_FLESH_PROJECTILE.get(), shooter, level, ModItems.ROTTEN_FLESH_PROJECTILE.get().getDefaultInstance(), null);
        this.setSoundEvent(ModSounds.LOBBER_ZOMBIE_PROJECTILE_IMPACT.get());
    }

    public DrownedRottenFleshProjectile(Level level, double x, double y, double z) {
        super(ModEntityTypes.DROWNED_ROTTEN_FLESH_PROJECTILE.get(), x, y, z, level, ModItems.ROTTEN_FLESH_PROJECTILE.get().getDefaultInstance(), null);
        this.setSoundEvent(ModSounds.LOBBER_ZOMBIE_PROJECTILE_IMPACT.get());
    }

    @Override
    protected float getWaterInertia() {
        // Velocity is multiplied by this each tick in water, so the flesh keeps 99% of its speed
        // per tick.
        return 0.99F; // Floats better
    }

    @Override
    public ItemStack getItem() {
        // A new stack on each call; as an ItemSupplier, the entity is drawn with this item.
        return ModItems.ROTTEN_FLESH_PROJECTILE.get().getDefaultInstance();
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return getItem();
    }

    private ParticleOptions getParticle() {
        return new ItemParticleOption(ParticleTypes.ITEM, getItem());
    }

    @Override
    public void handleEntityEvent(byte id) {
        // onHit broadcasts event 3; clients answer with 8 motionless item particles at the impact
        // point.
        if (id == 3) {
            ParticleOptions particle = this.getParticle();
            for (int i = 0; i < 8; ++i) {
                this.level().addParticle(particle, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
            }
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // Zombie subclasses and zombified piglins are never hit, so the flesh passes through them.
        if (target instanceof Zombie || target instanceof ZombifiedPiglin) {
            return false;
        }
        return super.canHitEntity(target);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        DamageSource damageSource = this.damageSources().thrown(this, this.getOwner());
        // A flat 2 thrown damage, credited to the owner, on top of whatever the arrow hit dealt.
        // The arrow hit left the target in its invulnerability window, which is cleared first.
        result.getEntity().invulnerableTime = 0;
        result.getEntity().hurt(damageSource, 2.0F);
        if (result.getEntity() instanceof LivingEntity living) {
            // Difficulty ids run from 0 to 3, so Peaceful gives -1 besides the three values
            // listed.
            int nauseaAmplifier = level().getDifficulty().getId() - 1; // 0 Easy, 1 Normal, 2 Hard
            living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 140, nauseaAmplifier));
            living.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 70, 0));
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide) {
            // Broadcast before discard, while the entity still exists for clients to receive the
            // event.
            this.level().broadcastEntityEvent(this, (byte) 3);
            this.discard();
        }
    }
}
