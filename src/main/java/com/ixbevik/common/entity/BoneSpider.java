/*
 * Defines a spider mob that fights at two ranges and can hunt crows. Within 5 blocks the melee
 * goal runs: it chases, bites and leaps forward. Beyond 5 blocks the ranged goal runs instead: it
 * backs away, charges for 10 ticks and then fires a bone shard. A charge sets a synced tick
 * counter, which the server counts down in aiStep, and broadcasts entity event 110 so each client
 * can play the swing and attack animation. New player and iron golem targets are only picked up
 * while the light-dependent value is below 0.5.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import com.ixbevik.common.ModSounds;
import com.ixbevik.common.entity.projectile.BoneShard;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BoneSpider extends Spider implements RangedAttackMob {
    /**
     * Step sounds are kept very quiet, and the charge length is shared by the entity's synced
     * counter and the goal's own countdown, so both reach zero together.
     */
    private static final float STEP_SOUND_VOLUME = 0.06F;
    private static final int RANGED_CHARGE_DURATION_TICKS = 10;
    private static final int RANGED_ATTACK_COOLDOWN_TICKS = 54;
    /**
     * Synced from server to client so that getRangedChargeProgress reads the same remaining charge
     * on both sides.
     */
    private static final EntityDataAccessor<Integer> RANGED_CHARGE_TICKS =
        SynchedEntityData.defineId(BoneSpider.class, EntityDataSerializers.INT);
    public final AnimationState attackAnimationState = new AnimationState();
    /**
     * The next three fields are client-only animation state set by event 110; the server never
     * advances them in aiStep.
     */
    private int attackAnimationTicks = 0;
    private boolean rangedSwingActive = false;
    private int rangedSwingElapsed = 0;

    public BoneSpider(EntityType<? extends BoneSpider> type, Level level) {
        super(type, level);
        this.xpReward = 10;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The charge counter must be registered here, after super, with a starting value of 0,
        // because get and set in aiStep and the charge methods need an existing entry.
        builder.define(RANGED_CHARGE_TICKS, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 18.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.4f)
            .add(Attributes.FOLLOW_RANGE, 18.0D)
            .add(Attributes.ATTACK_DAMAGE, 3.0D);
    }

    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        // The melee goal has a lower priority number than the ranged goal, and both claim
        // movement, so melee takes precedence wherever their distance rules overlap.
        this.goalSelector.addGoal(2, new BoneSpider.BoneSpiderMeleeGoal(this, 1.1D, true));
        // The 54-tick cooldown runs between shots, and the 20-block radius scales the distance
        // factor passed to performRangedAttack.
        this.goalSelector.addGoal(3, new BoneSpiderRangedKitingGoal(this, 1.0F, RANGED_ATTACK_COOLDOWN_TICKS, 20.0F));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new BoneSpider.SpiderTargetGoal<Player>(this, Player.class));
        this.targetSelector.addGoal(3, new BoneSpider.SpiderTargetGoal<IronGolem>(this, IronGolem.class));

        // Other entity types built on this class do not get crow targeting.
        if (this.getType() == ModEntityTypes.BONE_SPIDER.get() || this.getType() == ModEntityTypes.STRAY_SPIDER.get()) {
            this.targetSelector.addGoal(4,
                new NearestAttackableTargetGoal<>(this, CrowEntity.class, true));
        }
    }

    // ---------- Ranged Attack -----------------------------

    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        // Aims from the shard's spawn height at one third of the target's height, then lifts the
        // aim point to give the shot an arc.
        BoneShard bone = this.createRangedProjectile();

        double dx = target.getX() - this.getX();
        double dy = target.getY(0.3333333333333333D) - bone.getY();
        double dz = target.getZ() - this.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        // The aim is raised by 0.2 per block of horizontal distance, so a target 10 blocks away
        // gets 2 added to dy. Inaccuracy falls with difficulty id: 14 on peaceful (0), 10 on easy,
        // 6 on normal and 2 on hard (3).
        bone.shoot(dx, dy + horizontalDistance * 0.2F, dz, 1.9f, 14 - this.level().getDifficulty().getId() * 4);

        // copy the spider's active effects onto the projectile
        if (!this.getActiveEffects().isEmpty()) {
            // Each copied effect gets a quarter of its remaining duration at amplifier 0, so a
            // 200-tick level-II effect becomes a 50-tick level-I effect on the shard.
            for (MobEffectInstance mobeffectinstance : this.getActiveEffects()) {
                bone.addEffect(new MobEffectInstance(mobeffectinstance.getEffect(),
                    mobeffectinstance.getDuration() / 4, 0));
            }
        }

        this.level().addFreshEntity(bone);
    }

    /**
     * Subclasses can override this to fire a different shard.
     */
    protected BoneShard createRangedProjectile() {
        return new BoneShard(this.level(), this, ModItems.BONE_SHARD.get().getDefaultInstance(), null);
    }

    // ---------- Sounds -----------

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.BONE_SPIDER_AMBIENT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.BONE_SPIDER_DEATH.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.SPIDER_HURT;
    }

    @Override
    protected float getSoundVolume() {
        // Ambient, hurt and death sounds all play at this reduced volume.
        return 0.35f;
    }

    // ---------- Ranged Attack -----------------------------

    @Override
    public void aiStep() {
        super.aiStep();

        // On the server the synced charge drops by one each tick, from 10 to 0 over ten ticks, and
        // stops at zero.
        if (!this.level().isClientSide) {
            int charge = this.entityData.get(RANGED_CHARGE_TICKS);
            if (charge > 0) {
                this.entityData.set(RANGED_CHARGE_TICKS, charge - 1);
            }
        } else {
            // The client stops the attack animation once the 40 ticks set by event 110 run out.
            if (this.attackAnimationTicks > 0) {
                this.attackAnimationTicks--;
                if (this.attackAnimationTicks == 0) {
                    this.attackAnimationState.stop();
                }
            }
            // Drives the swing over 16 ticks: swingTime is elapsed*6/16 in integer maths, so tick
            // 8 gives 3 and tick 16 gives 6, and on tick 17 the swing is released.
            if (this.rangedSwingActive) {
                ++this.rangedSwingElapsed;
                if (this.rangedSwingElapsed <= 16) {
                    this.swinging = true;
                    this.swingTime = Mth.clamp(this.rangedSwingElapsed * 6 / 16, 0, 6);
                } else {
                    this.rangedSwingActive = false;
                }
            }
        }
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockIn) {
        // Pitch comes from an overridable hook so variants can retune their steps.
        this.playSound(ModSounds.BONE_SPIDER_STEP.get(), STEP_SOUND_VOLUME, this.getStepSoundPitch());
    }

    protected float getStepSoundPitch() {
        return 1.0F;
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 110 comes from startRangedCharge. Receiving it restarts the swing from zero and
        // runs the attack animation for 40 ticks.
        if (id == 110) {
            this.rangedSwingActive = true;
            this.rangedSwingElapsed = 0;
            this.attackAnimationState.start(this.tickCount);
            this.attackAnimationTicks = 40;
        } else {
            super.handleEntityEvent(id);
        }
    }

    public float getVoicePitch() {
        return this.isBaby() ? 0.6f : 1.0f;
    }

    /**
     * The random divisor lies in [0.8, 1.2), so the spit pitch ranges from about 0.83 up to 1.25.
     */
    protected float getSpitSoundPitch() {
        return 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F);
    }

    /**
     * Called on the server by the ranged goal. It sets the synced charge to 10, swings locally and
     * sends event 110 so clients start the same animation.
     */
    public void startRangedCharge() {
        this.entityData.set(RANGED_CHARGE_TICKS, RANGED_CHARGE_DURATION_TICKS);
        this.rangedSwingActive = true;
        this.rangedSwingElapsed = 0;
        this.swing(InteractionHand.MAIN_HAND);
        this.level().broadcastEntityEvent(this, (byte) 110);
    }

    public void clearRangedCharge() {
        this.entityData.set(RANGED_CHARGE_TICKS, 0);
    }

    /**
     * Rises from 0 as the charge drains, for example 4 ticks left gives (10-4)/10 = 0.6. It
     * returns 0 when nothing is charging, and also at the very first charged tick.
     */
    public float getRangedChargeProgress() {
        int remaining = this.entityData.get(RANGED_CHARGE_TICKS);
        if (remaining <= 0) {
            return 0.0F;
        }
        return Mth.clamp((RANGED_CHARGE_DURATION_TICKS - remaining) / (float) RANGED_CHARGE_DURATION_TICKS, 0.0F, 1.0F);
    }

    static class BoneSpiderMeleeGoal extends MeleeAttackGoal {
        private final BoneSpider spider;
        /**
         * The goal starts within 5 blocks but holds on until 6, so a target hovering near 5 blocks
         * does not flip the spider between melee and ranged each tick.
         */
        private static final double MELEE_USE_RANGE_SQR = 5.0D * 5.0D;
        private static final double MELEE_KEEP_RANGE_SQR = 6.0D * 6.0D;

        public BoneSpiderMeleeGoal(BoneSpider spider, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(spider, speedModifier, followingTargetEvenIfNotSeen);
            this.spider = spider;
        }

        public boolean canUse() {
            LivingEntity target = this.spider.getTarget();
            if (target == null || !target.isAlive()) {
                return false;
            }
            return this.spider.distanceToSqr(target) <= MELEE_USE_RANGE_SQR;
        }

        public boolean canContinueToUse() {
            LivingEntity target = this.spider.getTarget();
            if (target == null || !target.isAlive()) {
                return false;
            }
            return this.spider.distanceToSqr(target) <= MELEE_KEEP_RANGE_SQR;
        }

        @Override
        public void tick() {
            super.tick();

            LivingEntity target = this.spider.getTarget();
            if (target == null || !target.isAlive()) {
                return;
            }

            // A leap happens only from the ground and only when the inherited attack cooldown is
            // ready.
            if (!this.spider.onGround() || this.getTicksUntilNextAttack() > 0) {
                return;
            }

            double distSqr = this.spider.distanceToSqr(target);
            // Leaps only when the target is between 2 and 4 blocks away (squared 4 to 16); closer
            // targets are left to the normal bite.
            if (distSqr <= 4.0D || distSqr >= 16.0D) {
                return;
            }

            double dx = target.getX() - this.spider.getX();
            double dz = target.getZ() - this.spider.getZ();
            double len = Math.sqrt(dx * dx + dz * dz);
            // This guard avoids dividing by zero when the target is in the same column. Otherwise
            // the spider gets 0.4 of horizontal push toward the target plus 0.38 upward.
            if (len > 1.0e-6D) {
                this.spider.setDeltaMovement(this.spider.getDeltaMovement().add(dx / len * 0.4D, 0.38D, dz / len * 0.4D));
            }
        }
    }

    static class BoneSpiderRangedKitingGoal extends Goal {
        private final BoneSpider spider;
        private final double speedModifier;
        private final int attackInterval;
        private final float attackRadius;
        /**
         * attackTime counts down to the next charge, seeTime counts consecutive ticks with line of
         * sight, and rangedChargeTime mirrors the entity's 10-tick charge. The target is captured
         * when the charge starts, so the shot goes to that entity.
         */
        private int attackTime = -1;
        private int seeTime;
        private int rangedChargeTime;
        private LivingEntity queuedRangedTarget;
        private int retreatRepathCooldown;

        /**
         * These squared distances split the range into bands: up to 5 blocks belongs to melee, 5
         * to 10 blocks means retreat, and beyond that the spider holds still.
         */
        private static final double MELEE_RANGE_SQR = 5.0D * 5.0D;
        private static final double RETREAT_START_SQR = 10.0D * 10.0D;
        private static final double HOLD_RANGE_MAX_SQR = 15.0D * 15.0D;

        public BoneSpiderRangedKitingGoal(BoneSpider spider, double speedModifier, int attackInterval,
                                           float attackRadius) {
            this.spider = spider;
            this.speedModifier = speedModifier;
            this.attackInterval = attackInterval;
            this.attackRadius = attackRadius;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        public boolean canUse() {
            LivingEntity target = this.spider.getTarget();
            if (target == null || !target.isAlive()) {
                return false;
            }
            return this.spider.distanceToSqr(target) > MELEE_RANGE_SQR;
        }

        public boolean canContinueToUse() {
            LivingEntity target = this.spider.getTarget();
            if (target == null || !target.isAlive()) {
                return false;
            }
            return this.spider.distanceToSqr(target) > MELEE_RANGE_SQR;
        }

        @Override
        public void start() {
            // Starting attackTime at -1 makes the first tick's decrement reach zero or below, so a
            // visible target is charged at once.
            this.attackTime = -1;
            this.seeTime = 0;
            this.rangedChargeTime = 0;
            this.queuedRangedTarget = null;
            this.retreatRepathCooldown = 0;
        }

        public void stop() {
            this.queuedRangedTarget = null;
            this.rangedChargeTime = 0;
            this.seeTime = 0;
            this.retreatRepathCooldown = 0;
            // Zeroes the synced charge so client progress drops to 0 if the goal ends mid-charge.
            this.spider.clearRangedCharge();
        }

        public void tick() {
            LivingEntity target = this.spider.getTarget();
            if (target == null) {
                return;
            }

            double distanceSqr = this.spider.distanceToSqr(target);
            boolean canSee = this.spider.getSensing().hasLineOfSight(target);

            if (canSee) {
                ++this.seeTime;
            } else {
                this.seeTime = 0;
            }

            this.faceTarget(target);

            // Between 5 and 10 blocks the spider backs off. At any greater distance navigation is
            // stopped whatever seeTime is, so this goal never closes in.
            if (distanceSqr <= RETREAT_START_SQR && distanceSqr > MELEE_RANGE_SQR) {
                this.kiteBackFrom(target);
            } else if (distanceSqr <= HOLD_RANGE_MAX_SQR && this.seeTime >= 5) {
                this.spider.getNavigation().stop();
            } else {
                this.spider.getNavigation().stop();
            }

            // While charging, attackTime is not decremented. When the countdown hits 0 the shot is
            // fired with a distance factor of distance/20 clamped to 0.1–1, so at 10 blocks it is
            // 0.5, and then the 54-tick cooldown begins.
            if (this.rangedChargeTime > 0) {
                --this.rangedChargeTime;
                if (this.rangedChargeTime == 0 && this.queuedRangedTarget != null && this.queuedRangedTarget.isAlive()) {
                    float distanceFactor = Mth.clamp((float) Math.sqrt(distanceSqr) / this.attackRadius, 0.1F, 1.0F);
                    this.spider.performRangedAttack(this.queuedRangedTarget, distanceFactor);
                    this.spider.clearRangedCharge();
                    this.attackTime = this.attackInterval;
                }
            } else if (--this.attackTime <= 0) {
                // Without line of sight attackTime stays at zero or below, so a charge starts on
                // the first tick the target is seen again.
                if (!canSee) {
                    return;
                }
                this.spider.playSound(ModSounds.BONE_SPIDER_SPIT.get(), 0.45F,
                    this.spider.getSpitSoundPitch());
                this.rangedChargeTime = RANGED_CHARGE_DURATION_TICKS;
                this.spider.startRangedCharge();
                this.queuedRangedTarget = target;
                // If the charge ends without a shot because the queued target died, this value
                // makes the next charge wait 11 more ticks.
                this.attackTime = this.rangedChargeTime + 1;
            }
        }

        private void kiteBackFrom(LivingEntity target) {
            // A new retreat path is issued every 7 ticks: the cooldown is set to 6 and counts down
            // to 0 before the next path.
            if (this.retreatRepathCooldown > 0) {
                --this.retreatRepathCooldown;
            } else {
                this.retreatRepathCooldown = 6;
                double dx = this.spider.getX() - target.getX();
                double dz = this.spider.getZ() - target.getZ();
                double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

                if (horizontalDistance > 1.0e-6D) {
                    double retreatDistance = 4.0D;
                    // Targets a point 4 blocks straight away from the target. For example, with
                    // the spider at (0,0) and the target at (3,4), the direction is (-0.6,-0.8)
                    // and the path goes to (-2.4,-3.2), at 1.1 times the speed modifier.
                    double retreatX = this.spider.getX() + (dx / horizontalDistance) * retreatDistance;
                    double retreatZ = this.spider.getZ() + (dz / horizontalDistance) * retreatDistance;
                    this.spider.getNavigation().moveTo(retreatX, this.spider.getY(), retreatZ, this.speedModifier * 1.1D);
                } else {
                    this.spider.getNavigation().stop();
                }
            }

            this.faceTarget(target);
        }

        private void faceTarget(LivingEntity target) {
            this.spider.getLookControl().setLookAt(target, 30.0F, 30.0F);
            this.spider.lookAt(target, 30.0F, 30.0F);
            // After turning the head, the body and entity yaw are copied from the head yaw so the
            // whole spider faces the target this tick.
            this.spider.setYRot(this.spider.getYHeadRot());
            this.spider.yBodyRot = this.spider.getYRot();
        }
    }

    static class SpiderTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {

        public SpiderTargetGoal(Spider spider, Class<T> clazz) {
            super(spider, clazz, true);
        }

        /**
         * Only the search for new targets depends on light, because canContinueToUse is inherited,
         * so a target acquired in the dark is still pursued in bright light.
         */
        public boolean canUse() {
            // Only looks for a new target while the mob's getLightLevelDependentMagicValue value is below 0.5.
            return this.mob.getLightLevelDependentMagicValue() >= 0.5F ? false : super.canUse();
        }

    }
}
