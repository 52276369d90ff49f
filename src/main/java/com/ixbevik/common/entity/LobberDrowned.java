/*
 * A drowned variant that fights by throwing: within 5 blocks of its target (squared distance 25)
 * it uses zombie-style melee, and farther away a custom goal throws rotten flesh, alternating with
 * tridents while it holds one. The throw goal starts a synced animation counter, which aiStep
 * counts down on the server, and releases the projectile a few goal ticks later so the wind-up
 * shows before the hit; getThrowAnimProgress turns that counter into a value from 0 to 1 for
 * clients. The base drowned attack goals are removed when goals are registered.
 * performRangedAttack always throws flesh.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModSounds;
import com.ixbevik.common.entity.projectile.DrownedRottenFleshProjectile;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class LobberDrowned extends Drowned implements RangedAttackMob {

    /**
     * The animation counter starts at THROW_ANIM_TOTAL_TICKS and counts down in aiStep, while
     * THROW_RELEASE_TICKS counts goal ticks before the projectile is released.
     */
    public static final int THROW_ANIM_TOTAL_TICKS = 16;
    public static final int THROW_RELEASE_TICKS = 7;

    /**
     * Synced so clients can read throw progress; 0 means no throw is animating.
     */
    private static final EntityDataAccessor<Integer> THROW_ANIM_TICKS = SynchedEntityData.defineId(LobberDrowned.class, EntityDataSerializers.INT);

    public LobberDrowned(EntityType<? extends LobberDrowned> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(THROW_ANIM_TICKS, 0);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        // Remove the attack goals of the base drowned
        this.goalSelector.getAvailableGoals().removeIf(wrapped -> {
            // Matches the goal's simple class name by substring, so any goal class whose name
            // contains either string is removed as well; this only works after super.registerGoals
            // has added them.
            String name = (wrapped.getGoal()).getClass().getSimpleName();
            return name.contains("DrownedAttackGoal") || name.contains("DrownedTridentAttackGoal");
        });

        // Melee when close
        this.goalSelector.addGoal(2, new LobberMeleeGoal(this, 1.0D, false));
        // Throw when further away
        this.goalSelector.addGoal(3, new LobberAttackGoal(this, 1.0D, 40));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide) {
            // Counted down on the server only and stops at 0; clients see the synced value, so a
            // value of 16 reaches 0 after 16 server steps.
            final int ticks = this.entityData.get(THROW_ANIM_TICKS);
            if (ticks > 0) {
                this.entityData.set(THROW_ANIM_TICKS, ticks - 1);
            }
        }
    }

    @Override
    public boolean isVisuallySwimming() {
        // Counts as swimming whenever it is in water or a bubble column and not on the ground, in
        // addition to the base rule.
        return (this.isInWaterOrBubble() && !this.onGround()) || super.isVisuallySwimming();
    }

    @Override
    public ItemStack getPickResult() {
        // Picking the mob gives the vanilla drowned spawn egg.
        return new ItemStack(Items.DROWNED_SPAWN_EGG);
    }

    public static boolean checkLobberDrownedSpawnRules(EntityType<LobberDrowned> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // The raw cast lets the drowned spawn rules be reused unchanged for this type.
        return Drowned.checkDrownedSpawnRules((EntityType) type, level, spawnType, pos, random);
    }

    /**
     * Calling this mid-throw restarts the counter at 16.
     */
    public void startThrowAnimation() {
        this.entityData.set(THROW_ANIM_TICKS, THROW_ANIM_TOTAL_TICKS);
    }

    /**
     * Example: ticks 16 gives 0.0, 8 gives 0.5, 1 gives 15/16, and 0 returns 0.0 as idle.
     */
    public float getThrowAnimProgress() {
        final int ticks = this.entityData.get(THROW_ANIM_TICKS);
        if (ticks <= 0) {
            return 0.0F;
        }
        return Mth.clamp((float) (THROW_ANIM_TOTAL_TICKS - ticks) / (float) THROW_ANIM_TOTAL_TICKS, 0.0F, 1.0F);
    }

    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        // distanceFactor is ignored.
        performRottenFleshAttack(target);
    }

    private void performTridentAttack(LivingEntity target) {
        // A new trident stack is thrown, not the one held in the main hand.
        ThrownTrident trident = new ThrownTrident(this.level(), this, new ItemStack(Items.TRIDENT));
        final double dx = target.getX() - this.getX();
        // Aims at one third of the target's height and adds 0.2 times the horizontal distance as
        // arc.
        final double dy = target.getY(0.3333333333333333D) - trident.getY();
        final double dz = target.getZ() - this.getZ();
        final double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Inaccuracy is 14 minus 4 times the difficulty id, so peaceful through hard give 14, 10,
        // 6 and 2.
        trident.shoot(dx, dy + horizontal * 0.2F, dz, 1.6F, (float)(14 - this.level().getDifficulty().getId() * 4));
        this.playSound(SoundEvents.DROWNED_SHOOT, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
        this.level().addFreshEntity(trident);
    }

    private void performRottenFleshAttack(LivingEntity target) {
        DrownedRottenFleshProjectile projectile = new DrownedRottenFleshProjectile(this.level(), this);
        final double dx = target.getX() - this.getX();
        final double dy = target.getY(0.3333333333333333D) - projectile.getY();
        final double dz = target.getZ() - this.getZ();
        // Arc lift is 0.1 times the horizontal distance, so a target 10 blocks away adds 1.0 to
        // the vertical aim; speed 1.25 and inaccuracy 0.08 make the throw nearly exact.
        final double lift = Math.sqrt(dx * dx + dz * dz) * 0.1F;
        projectile.shoot(dx, dy + lift, dz, 1.25F, 0.08F);
        this.level().addFreshEntity(projectile);
        // Pitch ranges from 1.15 to 1.25.
        this.playSound(ModSounds.LOBBER_ZOMBIE_THROW.get(), 0.85F, 1.15F + this.getRandom().nextFloat() * 0.1F);
    }

    @Override
    public float getVoicePitch() {
        // Raises the voice 0.2 above the base drowned pitch.
        return super.getVoicePitch() + 0.2F;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.DROWNED_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.DROWNED_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.DROWNED_DEATH;
    }

    @Override
    protected SoundEvent getStepSound() {
        return SoundEvents.DROWNED_STEP;
    }

    @Override
    protected SoundEvent getSwimSound() {
        return SoundEvents.DROWNED_SWIM;
    }

    /**
     * Melee goal gated to squared distance 25 or less, within 5 blocks, on top of
     * ZombieAttackGoal's own checks; at priority 2 it outranks the throw goal.
     */
    private static final class LobberMeleeGoal extends ZombieAttackGoal {
        private final LobberDrowned drowned;

        private LobberMeleeGoal(LobberDrowned drowned, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(drowned, speedModifier, followingTargetEvenIfNotSeen);
            this.drowned = drowned;
        }

        @Override
        public boolean canUse() {
            LivingEntity target = this.drowned.getTarget();
            // At exactly 25 this goal applies while the throw goal does not, since that one needs
            // more than 25.
            return target != null && target.isAlive() && this.drowned.distanceToSqr(target) <= 25.0D && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = this.drowned.getTarget();
            return target != null && target.isAlive() && this.drowned.distanceToSqr(target) <= 25.0D && super.canContinueToUse();
        }
    }

    private static final class LobberAttackGoal extends Goal {
        private final LobberDrowned drowned;
        private final double speedModifier;
        private final int attackInterval;
        /**
         * Countdown in goal ticks to the next wind-up; starting at -1 makes the first tick with
         * line of sight throw at once.
         */
        private int attackTime = -1;
        /**
         * Above 0 while a throw is pending between wind-up and release.
         */
        private int throwDelayTicks;
        /**
         * Target captured at wind-up, so the throw goes to it even if the mob's target changes
         * before release.
         */
        private LivingEntity queuedThrowTarget;
        /**
         * Starts true so a drowned holding a trident opens with a trident.
         */
        private boolean tridentNext = true;

        private LobberAttackGoal(LobberDrowned drowned, double speedModifier, int attackInterval) {
            this.drowned = drowned;
            this.speedModifier = speedModifier;
            this.attackInterval = attackInterval;
            // MOVE and LOOK make this goal exclusive with other goals claiming movement or
            // looking.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = this.drowned.getTarget();
            return target != null && target.isAlive() && this.drowned.distanceToSqr(target) > 25.0D;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = this.drowned.getTarget();
            // Keeps running while a throw is pending even if the target has come within 5 blocks.
            return target != null && target.isAlive() && (this.throwDelayTicks > 0 || this.drowned.distanceToSqr(target) > 25.0D);
        }

        @Override
        public boolean isInterruptable() {
            // The melee goal may not take over while a throw is pending either.
            return this.throwDelayTicks <= 0;
        }

        @Override
        public void stop() {
            // Resetting attackTime to -1 means the next start throws immediately; a pending throw
            // is dropped, while the animation counter still runs down in aiStep.
            this.attackTime = -1;
            this.throwDelayTicks = 0;
            this.queuedThrowTarget = null;
        }

        @Override
        public void tick() {
            LivingEntity target = this.drowned.getTarget();
            if (target == null) {
                return;
            }

            boolean canSee = this.drowned.getSensing().hasLineOfSight(target);
            this.drowned.getLookControl().setLookAt(target, 30.0F, 30.0F);
            // The mob keeps walking toward the target while winding up and throwing.
            this.drowned.getNavigation().moveTo(target, this.speedModifier);

            if (this.throwDelayTicks > 0) {
                this.throwDelayTicks--;
                // If the queued target died during the wind-up, nothing is thrown.
                if (this.throwDelayTicks == 0 && this.queuedThrowTarget != null && this.queuedThrowTarget.isAlive()) {
                    // While a trident is held, throws alternate trident, flesh, trident; without
                    // one, every throw is flesh.
                    boolean throwTrident = this.tridentNext && this.drowned.getMainHandItem().is(Items.TRIDENT);

                    if (throwTrident) {
                        this.drowned.performTridentAttack(this.queuedThrowTarget);
                        this.tridentNext = false;
                    } else {
                        this.drowned.performRottenFleshAttack(this.queuedThrowTarget);
                        if (this.drowned.getMainHandItem().is(Items.TRIDENT)) {
                            this.tridentNext = true;
                        }
                    }
                    this.queuedThrowTarget = null;
                }
                // Returning here pauses attackTime during a pending throw, so wind-ups start 47
                // goal ticks apart with a 40-tick interval: 7 to release, then 40 more countdown
                // ticks, the last of which starts the next wind-up.
                return;
            }

            // Without line of sight attackTime keeps falling below zero, so a throw starts on the
            // first tick the target is seen again.
            if (--this.attackTime <= 0 && canSee) {
                this.drowned.startThrowAnimation();
                this.queuedThrowTarget = target;
                this.throwDelayTicks = LobberDrowned.THROW_RELEASE_TICKS;
                this.attackTime = this.attackInterval;
            }
        }
    }
}
