/*
 * A zombie that throws rotten flesh at targets more than five blocks away and uses the zombie
 * melee attack only within that range. Each throw takes several ticks. The ranged goal starts a
 * synced animation countdown, remembers the target, and seven goal ticks later calls
 * performRangedAttack to launch the projectile. Meanwhile aiStep counts the animation down on the
 * server so that clients can read its progress. Under water it converts to the lobber drowned
 * type.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModSounds;
import com.ixbevik.common.entity.projectile.RottenFleshProjectile;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class LobberZombie extends Zombie implements RangedAttackMob {
    /**
     * The throw animation lasts 16 ticks, and the projectile is released 7 ticks after it starts.
     */
    public static final int THROW_ANIM_TOTAL_TICKS = 16;
    public static final int THROW_RELEASE_TICKS = 7;

    /**
     * Synced countdown for the throw animation: set to 16 when a throw begins, lowered by one per
     * server tick in aiStep, and 0 when idle.
     */
    private static final EntityDataAccessor<Integer> THROW_ANIM_TICKS =
            SynchedEntityData.defineId(LobberZombie.class, EntityDataSerializers.INT);

    public LobberZombie(EntityType<? extends LobberZombie> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void doUnderWaterConversion() {
        // Converts to the mod's lobber drowned type instead of the zombie's usual drowned.
        this.convertTo(ModEntityTypes.LOBBER_DROWNED.get(), true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(THROW_ANIM_TICKS, 0);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // This removal has to happen before the addGoal calls below, because LobberMeleeGoal is
        // itself a ZombieAttackGoal and would otherwise be removed too.
        this.goalSelector.getAvailableGoals().removeIf(wrapped -> wrapped.getGoal() instanceof ZombieAttackGoal);
        this.goalSelector.addGoal(2, new LobberMeleeGoal(this, 1.0D, false));
        // Melee at priority 2 and throwing at priority 3 are split by squared distance 25, so the
        // zombie melees within 5 blocks and throws beyond that.
        this.goalSelector.addGoal(3, new LobberAttackGoal(this, 1.0D, 40, 10.0F));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Only the server decrements the counter; clients get the new value through entity data
        // sync.
        if (!this.level().isClientSide) {
            int ticks = this.entityData.get(THROW_ANIM_TICKS);
            if (ticks > 0) {
                this.entityData.set(THROW_ANIM_TICKS, ticks - 1);
            }
        }
    }

    public void startThrowAnimation() {
        this.entityData.set(THROW_ANIM_TICKS, THROW_ANIM_TOTAL_TICKS);
    }

    public float getThrowAnimProgress() {
        int ticks = this.entityData.get(THROW_ANIM_TICKS);
        // An idle zombie (0 ticks) reports 0 progress.
        if (ticks <= 0) return 0f;
        // Progress climbs from 0 to just under 1 as ticks fall: 16 gives 0, 8 gives 0.5 and 1
        // gives 15/16.
        return Mth.clamp((THROW_ANIM_TOTAL_TICKS - ticks) / (float)THROW_ANIM_TOTAL_TICKS, 0f, 1f);
    }

    public static boolean checkLobberSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level,
                                                MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Spawners skip the surface check. Otherwise the block below must be leaves or a block
        // that accepts this entity type.
        boolean validSurface = MobSpawnType.isSpawner(reason)
                || level.getBlockState(pos.below()).is(BlockTags.LEAVES)
                || level.getBlockState(pos.below()).isValidSpawn(level, pos.below(), type);
        boolean validLight = MobSpawnType.ignoresLightRequirements(reason) || isDarkEnoughToSpawn(level, pos, random);
        // The zombie never spawns on peaceful. Light is checked only for spawn reasons that do not
        // ignore light requirements.
        return level.getDifficulty() != Difficulty.PEACEFUL && validLight && validSurface;
    }

    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        RottenFleshProjectile projectile = new RottenFleshProjectile(this.level(), this);
        double dx = target.getX() - this.getX();
        // Aims at one third of the target's height, measured from the projectile's own starting
        // height.
        double dy = target.getY(1.0D / 3.0D) - projectile.getY();
        double dz = target.getZ() - this.getZ();
        // Adds upward aim of 0.1 per horizontal block so the flesh arcs: a target 20 blocks away
        // raises the aim by 2.
        double lift = Math.sqrt(dx * dx + dz * dz) * 0.1F;
        projectile.shoot(dx, dy + lift, dz, 1.25F, 0.08F);
        this.level().addFreshEntity(projectile);
        // Pitch is randomized between 1.15 and 1.25.
        this.playSound(ModSounds.LOBBER_ZOMBIE_THROW.get(), 0.85F, 1.15F + this.getRandom().nextFloat() * 0.1F);
    }

    @Override
    public float getVoicePitch() {
        return super.getVoicePitch() + 0.2F;
    }

    /**
     * Zombie melee that applies only within 5 blocks (squared distance 25). It stops as soon as
     * the target moves farther away, which hands control to LobberAttackGoal.
     */
    private static class LobberMeleeGoal extends ZombieAttackGoal {
        private final LobberZombie zombie;

        private LobberMeleeGoal(LobberZombie zombie, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(zombie, speedModifier, followingTargetEvenIfNotSeen);
            this.zombie = zombie;
        }

        @Override
        public boolean canUse() {
            LivingEntity target = this.zombie.getTarget();
            if (target == null || !target.isAlive()) return false;
            return this.zombie.distanceToSqr(target) <= 25.0D && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = this.zombie.getTarget();
            if (target == null || !target.isAlive()) return false;
            return this.zombie.distanceToSqr(target) <= 25.0D && super.canContinueToUse();
        }
    }

    /**
     * Ranged goal that walks toward the target and throws at it. It starts only when the target is
     * beyond 5 blocks and keeps running while a throw is pending, so a throw that has started
     * always gets its release tick unless the target dies or is lost.
     */
    private static class LobberAttackGoal extends Goal {
        private final LobberZombie zombie;
        private final double speedModifier;
        private final int attackInterval;
        private final float attackRadius;

        /**
         * attackTime is the cooldown until the next wind-up. It starts at -1 so the first tick
         * with line of sight starts a throw at once. throwDelayTicks counts down to release, and
         * queuedThrowTarget is the target captured at wind-up.
         */
        private int attackTime = -1;
        private int seeTime;
        private int throwDelayTicks;
        private LivingEntity queuedThrowTarget;

        private LobberAttackGoal(LobberZombie zombie, double speedModifier, int attackInterval, float attackRadius) {
            this.zombie = zombie;
            this.speedModifier = speedModifier;
            this.attackInterval = attackInterval;
            this.attackRadius = attackRadius;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = this.zombie.getTarget();
            if (target == null || !target.isAlive()) return false;
            return this.zombie.distanceToSqr(target) > 25.0D;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = this.zombie.getTarget();
            if (target == null || !target.isAlive()) return false;
            // A pending throw keeps the goal active even if the target has come within melee
            // range.
            return this.throwDelayTicks > 0 || this.zombie.distanceToSqr(target) > 25.0D;
        }

        @Override
        public boolean isInterruptable() {
            // The melee goal may not take over while a throw is pending either.
            return this.throwDelayTicks <= 0;
        }

        @Override
        public void stop() {
            // Resets everything, including any pending throw, so the next activation throws on the
            // first tick with sight.
            this.attackTime = -1;
            this.seeTime = 0;
            this.throwDelayTicks = 0;
            this.queuedThrowTarget = null;
        }

        @Override
        public void tick() {
            LivingEntity target = this.zombie.getTarget();
            if (target == null) return;

            boolean canSee = this.zombie.getSensing().hasLineOfSight(target);
            if (canSee) ++this.seeTime;
            else this.seeTime = 0;

            this.zombie.getLookControl().setLookAt(target, 30.0F, 30.0F);
            // Pathing and looking continue during the wind-up, so the zombie keeps closing in
            // while throwing.
            this.zombie.getNavigation().moveTo(target, this.speedModifier);

            if (this.throwDelayTicks > 0) {
                --this.throwDelayTicks;
                // Releases on the tick the delay reaches zero, but only if the queued target is
                // still alive; otherwise the throw is dropped.
                if (this.throwDelayTicks == 0 && this.queuedThrowTarget != null && this.queuedThrowTarget.isAlive()) {
                    double throwDistanceSqr = this.zombie.distanceToSqr(this.queuedThrowTarget);
                    // The distance factor is clamped to 0.1–1: 8 blocks with radius 10 gives 0.8,
                    // 20 blocks gives 1.0 and 0.5 blocks gives 0.1.
                    float factor = Mth.clamp((float)Math.sqrt(throwDistanceSqr) / this.attackRadius, 0.1F, 1.0F);
                    this.zombie.performRangedAttack(this.queuedThrowTarget, factor);
                    this.queuedThrowTarget = null;
                }
                // During the wind-up the cooldown is not decremented, so with constant sight a new
                // wind-up starts every 47 ticks (7 release ticks plus 40 cooldown).
                return;
            }

            // Without sight the cooldown keeps falling below zero, so the zombie throws on the
            // first tick it regains line of sight.
            if (--this.attackTime <= 0 && canSee) {
                this.zombie.startThrowAnimation();
                this.queuedThrowTarget = target;
                this.throwDelayTicks = LobberZombie.THROW_RELEASE_TICKS;
                this.attackTime = this.attackInterval;
            }
        }
    }
}
