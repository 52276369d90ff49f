/*
 * Thrown rotten flesh on the item-projectile path, with the same hit rules as the arrow-based
 * flesh. It ignores zombie-type mobs and deals 2 thrown damage credited to the owner. Living
 * targets also get nausea scaled by difficulty, plus slowness. On any hit the server plays the
 * impact sound, broadcasts event 3 for client particles and removes the entity.
 */
package com.ixbevik.common.entity.projectile;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import com.ixbevik.common.ModSounds;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class RottenFleshProjectile extends ThrowableItemProjectile {
    
    public RottenFleshProjectile(EntityType<? extends RottenFleshProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public RottenFleshProjectile(Level level, LivingEntity shooter) {
        super(ModEntityTypes.ROTTEN_FLESH_PROJECTILE.get(), shooter, level);
    }

    public RottenFleshProjectile(Level level, double x, double y, double z) {
        super(ModEntityTypes.ROTTEN_FLESH_PROJECTILE.get(), x, y, z, level);
    }

    @Override
    protected Item getDefaultItem() {
        // Item drawn for the projectile and used for its impact particles.
        return ModItems.ROTTEN_FLESH_PROJECTILE.get();
    }

    private ParticleOptions getParticle() {
        return new ItemParticleOption(ParticleTypes.ITEM, this.getDefaultItem().getDefaultInstance());
    }

    @Override
    public void handleEntityEvent(byte id) {
        // onHit sends event 3; clients then draw 8 item particles at the entity's position, and
        // any other id goes to the parent.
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
        // Zombie subclasses and zombified piglins are skipped, so the throw passes through them.
        if (target instanceof Zombie || target instanceof ZombifiedPiglin) {
            return false;
        }
        return super.canHitEntity(target);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        DamageSource damageSource = this.damageSources().thrown(this, this.getOwner());
        // 2 thrown damage, with the owner as the attacker when there is one.
        result.getEntity().hurt(damageSource, 2.0F);
        if (result.getEntity() instanceof LivingEntity living) {
            int nauseaAmplifier = 0;
            if (this.level().getDifficulty() == Difficulty.NORMAL) {
                nauseaAmplifier = 1;
            } else if (this.level().getDifficulty() == Difficulty.HARD) {
                nauseaAmplifier = 2;
            }
            living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 140, nauseaAmplifier));
            living.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 70, 0));
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide) {
            // Played on the server at volume 0.45, with a pitch from 0.95 to 1.05.
            this.playSound(ModSounds.LOBBER_ZOMBIE_PROJECTILE_IMPACT.get(), 0.45F, 0.95F + this.random.nextFloat() * 0.1F);
            // Sent before discard, so clients still receive it.
            this.level().broadcastEntityEvent(this, (byte) 3);
            this.discard();
        }
    }
}
