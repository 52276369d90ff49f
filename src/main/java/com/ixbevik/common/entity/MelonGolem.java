/*
 * A snow golem subclass that spits melon seed projectiles and wears a carved melon head instead of
 * a pumpkin. Each shot sets a synced 10-tick face timer that aiStep counts down on the server and
 * isUsingShootFace exposes. The head can come off through shear, which drops the carved melon
 * itself, or through onSheared, which returns it for the caller to spawn. The golem also passes on
 * pumpkin and melon interactions, plays an aggro sound when it first acquires a target, and uses
 * its own hurt and death sounds.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModSounds;
import com.ixbevik.common.entity.projectile.MelonSeedProjectile;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.IShearable;

import org.jetbrains.annotations.Nullable;

public class MelonGolem extends SnowGolem implements IShearable {
    /**
     * Ticks left to show the shooting face: set to 10 per shot and lowered by one per server tick.
     */
    private static final EntityDataAccessor<Integer> SHOOT_FACE_TICKS = SynchedEntityData.defineId(MelonGolem.class, EntityDataSerializers.INT);

    public MelonGolem(EntityType<? extends MelonGolem> type, Level level) {
        super(type, level);
        // The golem starts with its head on; shearing clears this flag.
        this.setPumpkin(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SHOOT_FACE_TICKS, 0);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide && this.getShootFaceTicks() > 0) {
            this.entityData.set(SHOOT_FACE_TICKS, this.getShootFaceTicks() - 1);
        }
    }

    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        MelonSeedProjectile seed = new MelonSeedProjectile(this.level(), this);
        // Aims 1.1 blocks below the target's eyes.
        double yAim = target.getEyeY() - 1.1D;
        double xDiff = target.getX() - this.getX();
        double yDiff = yAim - seed.getY();
        double zDiff = target.getZ() - this.getZ();
        // Adds 0.2 upward aim per horizontal block, so a target 10 blocks away raises the aim by
        // 2.
        double arc = Math.sqrt(xDiff * xDiff + zDiff * zDiff) * 0.2D;
        // The seed is launched at speed 1.6 with a spread of 12.
        seed.shoot(xDiff, yDiff + arc, zDiff, 1.6F, 12.0F);
        this.playSound(ModSounds.MELON_GOLEM_CHARGE.get(), 0.4F, 0.95F + this.getRandom().nextFloat() * 0.1F);
        this.playSound(ModSounds.MELON_GOLEM_SPIT.get(), 0.25F, 0.95F + this.getRandom().nextFloat() * 0.1F);
        this.level().addFreshEntity(seed);
        this.entityData.set(SHOOT_FACE_TICKS, 10);
    }

    public boolean isUsingShootFace() {
        return this.getShootFaceTicks() > 0;
    }

    public int getShootFaceTicks() {
        return this.entityData.get(SHOOT_FACE_TICKS);
    }

    @Override
    public Vec3 getLeashOffset() {
        return new Vec3(0.0D, this.getEyeHeight() * 0.75F, this.getBbWidth() * 0.4F);
    }

    /**
     * Performs the shearing action, removing the carved melon head and dropping it.
     */
    @Override
    public void shear(SoundSource source) {
        // The shear sound plays on both sides, but removing the head and dropping the item happen
        // only on the server.
        this.level().playSound(null, this, SoundEvents.SNOW_GOLEM_SHEAR, source, 1.0F, 1.0F);
        if (!this.level().isClientSide) {
            this.setPumpkin(false);
            // Drops the carved melon 1.7 blocks above the golem's position.
            this.spawnAtLocation(new ItemStack(ModBlocks.CARVED_MELON.get()), 1.7F);
            if (this.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.ITEM_SNOWBALL, this.getX(), this.getEyeY(), this.getZ(), 4, 0.1D, 0.1D, 0.1D, 0.0D);
            }
        }
    }

    /**
     * Checks if the entity is ready to be sheared.
     */
    public boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        // Delegates to the readyForShearing check inherited from SnowGolem.
        return this.readyForShearing();
    }

    /**
     * Called to harvest items on shearing. Returns a list of itemstacks to spawn.
     */
    public List<ItemStack> onSheared(@Nullable Player player, ItemStack tool, Level level, BlockPos pos) {
        // The sound is categorized under players when a player shears and under blocks otherwise,
        // for example when a dispenser shears.
        level.playSound(null, this, SoundEvents.SNOW_GOLEM_SHEAR, player == null ? SoundSource.BLOCKS : SoundSource.PLAYERS, 1.0F, 1.0F);
        if (!level.isClientSide()) {
            this.setPumpkin(false);
            // Unlike shear, this only returns the item for the caller to spawn. The client gets an
            // empty list.
            return Collections.singletonList(new ItemStack(ModBlocks.CARVED_MELON.get()));
        }
        return Collections.emptyList();
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Pumpkins, carved pumpkins and melons return PASS before the inherited interaction runs;
        // any other item, shears included, goes to SnowGolem's handling.
        if (stack.is(Items.CARVED_PUMPKIN) || stack.is(Items.PUMPKIN) || stack.is(Items.MELON)) {
            return InteractionResult.PASS;
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // The old target is read before super.setTarget, so the aggro sound plays only when going
        // from no target to a target, not when switching or clearing targets.
        LivingEntity previousTarget = this.getTarget();
        super.setTarget(target);
        if (previousTarget == null && target != null && this.isAlive()) {
            this.playSound(ModSounds.MELON_GOLEM_AGGRO.get(), 0.4F, this.getVoicePitch());
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.MELON_GOLEM_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.MELON_GOLEM_DEATH.get();
    }
}
