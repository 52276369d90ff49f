/*
 * Defines a witch mob with two timed abilities, both run from aiStep. The first is a spin that
 * lifts it two blocks and releases three rings of potions. The second is a flee that throws a
 * blindness potion, turns the witch invisible and teleports it away. It ignores damage from any
 * witch or any witch-owned potion or cloud, and damage that lands can start a flee by chance. The
 * two goals added here only hold movement during these abilities; the counters themselves are
 * plain fields counted down in aiStep, and only the spin counter is synced to clients. Inside a
 * raid, when not spinning or fleeing, it backs away from its enemy and throws healing at the most
 * wounded non-witch raider, and its own ranged attack picks potions by distance and health.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModSounds;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class VilerWitch extends Witch {
    /**
     * Remaining ticks of the current spin, kept in synced entity data so clients see the server's
     * value; zero means not spinning.
     */
    private static final EntityDataAccessor<Integer> DATA_SPIN_TICKS = SynchedEntityData.defineId(VilerWitch.class, EntityDataSerializers.INT);

    /**
     * Ticks until another spin may start; set to 300 when a spin ends and counted down in aiStep.
     */
    private int spinCooldown = 0;
    /**
     * Set to 160 by startFlee, twice the 80-tick flee, so at least 80 ticks pass between the end
     * of one flee and the start of the next.
     */
    private int fleeCooldown = 0;
    /**
     * Ticks left in the current flee; while above zero the flee goal holds movement, and spins and
     * ranged attacks are refused.
     */
    private int fleeActiveTicks = 0;
    /**
     * Positive while waiting to teleport, zero when a teleport should be tried this tick, and -1
     * when none is pending.
     */
    private int fleeTeleportDelayTicks = -1;
    /**
     * Horizontal unit vector pointing away from the attacker; when null, teleportFlee picks a
     * direction itself.
     */
    private Vec3 fleeDirection = null;
    /**
     * Height at which the current spin began; aiStep lifts the witch toward this value plus
     * SPIN_LIFT_BLOCKS.
     */
    private double spinStartY = 0.0;

    private static final int SPIN_DURATION = 100;
    private static final int SPIN_COOLDOWN_AFTER_SPIN = 300;

    private static final int FLEE_COOLDOWN = 160;
    private static final int FLEE_DURATION = 80;
    private static final int FLEE_TELEPORT_DELAY = 20;
    private static final float FLEE_CHANCE = 0.35f;

    private static final int WAVE_INTERVAL = 26;
    /**
     * Waves fire when the spin counter, read before it is decremented, equals 80, 54 and 28. That
     * is 20, 46 and 72 ticks into a 100-tick spin, each 26 ticks after the last.
     */
    private static final int WAVE_1_TICK = 80;
    private static final int WAVE_2_TICK = 54;
    private static final int WAVE_3_TICK = 28;
    private static final float  SPIN_CAST_SOUND_VOLUME = 0.65f;

    private static final double SPIN_LIFT_BLOCKS = 2.0;
    /**
     * Squared distances, so an offensive spin needs a target between 1 and 3 blocks away.
     */
    private static final double OFFENSIVE_SPIN_MIN_DISTANCE_SQR = 1.0;
    private static final double OFFENSIVE_SPIN_MAX_DISTANCE_SQR = 9.0;
    private static final double RAID_SUPPORT_SPIN_ALLY_RANGE = 8.0;
    private static final int RAID_SUPPORT_THROW_INTERVAL = 60;
    private static final double RAID_SUPPORT_RANGE = 16.0;
    /**
     * How far past its current position, directly away from the enemy, the witch paths while
     * supporting an ally.
     */
    private static final double RAID_BACKLINE_DISTANCE = 5.5;

    private int raidSupportCooldown = 0;
    private boolean raidSupportSpinActive = false;

    public VilerWitch(EntityType<? extends Witch> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_SPIN_TICKS, 0);
    }

    public int getSpinTicks() {
        return this.entityData.get(DATA_SPIN_TICKS);
    }

    public void setSpinTicks(int ticks) {
        this.entityData.set(DATA_SPIN_TICKS, ticks);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 26.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new VilerWitchFleeGoal(this));
        this.goalSelector.addGoal(1, new VilerWitchSpinGoal(this));
    }

    @Override
    public boolean canBeAffected(MobEffectInstance effect) {
        // Poison and instant damage are the effects its own harming and poison waves spread around
        // it.
        if (effect.getEffect() == MobEffects.POISON) {
            return false;
        }
        if (effect.getEffect() == MobEffects.HARM) {
            return false;
        }
        return super.canBeAffected(effect);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage from any witch, this one included, is cancelled before anything else, and so is
        // damage from potions and clouds that any witch owns.
        if (source.getEntity() instanceof Witch) {
            return false;
        }

        Entity direct = source.getDirectEntity();
        if (direct instanceof ThrownPotion potion && potion.getOwner() instanceof Witch) {
            return false;
        }
        if (direct instanceof AreaEffectCloud cloud && cloud.getOwner() instanceof Witch) {
            return false;
        }

        if (direct instanceof ThrownPotion && ((ThrownPotion) direct).getOwner() == this) {
            tryStartFlee(source);
            return false;
        }
        if (direct instanceof AreaEffectCloud && ((AreaEffectCloud) direct).getOwner() == this) {
            tryStartFlee(source);
            return false;
        }

        // Damage types in the witch-resistant tag are cancelled entirely, but they still roll for
        // a flee.
        if (source.is(DamageTypeTags.WITCH_RESISTANT_TO)) {
            tryStartFlee(source);
            return false;
        }

        // A flee can start here only when the damage actually landed, and only on the server.
        boolean result = super.hurt(source, amount);
        if (result && !this.level().isClientSide) {
            tryStartFlee(source);
        }
        return result;
    }

    private void tryStartFlee(DamageSource source) {
        // No flee starts while one is running, during the 160-tick cooldown, or mid-spin;
        // otherwise each call has a 35% chance.
        if (fleeCooldown > 0 || fleeActiveTicks > 0 || getSpinTicks() > 0) {
            return;
        }
        if (this.random.nextFloat() >= FLEE_CHANCE) {
            return;
        }

        Entity attacker = source.getEntity();
        if (attacker != null) {
            // Flattened vector from the attacker to the witch. For example, witch at x=10, z=0 and
            // attacker at x=7, z=4 give dx=3, dz=-4, len=5, so the direction is (0.6, 0, -0.8).
            double dx = this.getX() - attacker.getX();
            double dz = this.getZ() - attacker.getZ();
            // The 0.001 floor avoids dividing by zero when the attacker stands at the same x and
            // z.
            double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
            this.fleeDirection = new Vec3(dx / len, 0.0, dz / len);
        } else {
            // With no attacking entity, a uniformly random horizontal direction is used instead.
            double angle = this.random.nextDouble() * Math.PI * 2.0;
            this.fleeDirection = new Vec3(Math.cos(angle), 0.0, Math.sin(angle));
        }

        startFlee();
    }

    private void startFlee() {
        this.fleeCooldown = FLEE_COOLDOWN;
        this.fleeActiveTicks = FLEE_DURATION;
        this.fleeTeleportDelayTicks = FLEE_TELEPORT_DELAY;
        // Dropping the target stops the inherited attack goals from steering toward the attacker
        // during the flee.
        this.setTarget(null);
        // Amplifier 1 is Speed II; 100 ticks outlasts the 80-tick flee.
        this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100, 1));
        launchBlindnessCoverPotion();
    }

    private void launchBlindnessCoverPotion() {
        if (this.level().isClientSide) {
            return;
        }

        ItemStack stack = new ItemStack(Items.SPLASH_POTION);
        stack.set(DataComponents.POTION_CONTENTS, PotionContents.EMPTY.withEffectAdded(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0)));

        ThrownPotion thrownPotion = new ThrownPotion(this.level(), this);
        thrownPotion.setItem(stack);
        thrownPotion.setPos(this.getX(), this.getEyeY() - 0.25D, this.getZ());
        // Shot straight up at speed 0.55 with no spread, so it rises and falls back near where the
        // witch stood.
        thrownPotion.shoot(0.0D, 1.0D, 0.0D, 0.55F, 0.0F);
        this.level().addFreshEntity(thrownPotion);
    }

    private boolean teleportFlee(double distance) {
        Vec3 baseDir = fleeDirection;
        // Falls back to the last mob that hurt it, then to a random heading, when no usable flee
        // direction was stored.
        if (baseDir == null || baseDir.lengthSqr() < 1.0E-4) {
            LivingEntity threat = this.getLastHurtByMob();
            if (threat != null) {
                double dx = this.getX() - threat.getX();
                double dz = this.getZ() - threat.getZ();
                double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
                baseDir = new Vec3(dx / len, 0.0, dz / len);
            } else {
                double angle = this.random.nextDouble() * Math.PI * 2.0;
                baseDir = new Vec3(Math.cos(angle), 0.0, Math.sin(angle));
            }
        }

        // Up to 16 candidate spots; returns false if all of them fail.
        for (int i = 0; i < 16; i++) {
            // Rotates the base direction by a random angle of up to ±0.4 radians.
            double jitter = (this.random.nextDouble() - 0.5D) * 0.8D;
            double cosJitter = Math.cos(jitter);
            double sinJitter = Math.sin(jitter);
            Vec3 dir = new Vec3(
                    baseDir.x * cosJitter - baseDir.z * sinJitter,
                    0.0,
                    baseDir.x * sinJitter + baseDir.z * cosJitter
            ).normalize();

            // Adds up to ±0.75 blocks, so a requested 8 gives a spot between 7.25 and 8.75 blocks
            // away.
            double dist = distance + (this.random.nextDouble() - 0.5D) * 1.5D;
            double tx = this.getX() + dir.x * dist;
            double tz = this.getZ() + dir.z * dist;
            double ty = this.getY();

            // Scan down from above the target spot to find solid ground.
            BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos(tx, ty + 8.0, tz);
            // Starts 8 blocks above the witch's feet and steps down past blocks that don't block
            // motion; reaching the world's minimum height skips this candidate.
            while (checkPos.getY() > this.level().getMinBuildHeight() && !this.level().getBlockState(checkPos).blocksMotion()) {
                checkPos.move(Direction.DOWN);
            }
            if (checkPos.getY() > this.level().getMinBuildHeight()) {
                // Stands the witch one block above the first solid block found.
                ty = checkPos.getY() + 1.0;
            } else {
                continue;
            }

            // randomTeleport can still reject the spot, in which case the loop tries another.
            if (this.randomTeleport(tx, ty, tz, false)) {
                // Clears the fall distance so the jump to the new height isn't counted as a fall.
                this.fallDistance = 0.0f;
                this.playSound(ModSounds.VILER_WITCH_CAST.get(), SPIN_CAST_SOUND_VOLUME, 0.95f + this.random.nextFloat() * 0.1f);
                return true;
            }
        }
        return false;
    }

    /**
     * Behaves like startSpin(false) and always starts an offensive spin.
     */
    void startSpin() {
        this.raidSupportSpinActive = false;
        this.spinStartY = this.getY();
        this.setSpinTicks(SPIN_DURATION);
        // Gravity off and navigation stopped so that aiStep alone moves the witch during the spin.
        this.setNoGravity(true);
        this.getNavigation().stop();
        this.playSound(ModSounds.VILER_WITCH_CAST.get(), SPIN_CAST_SOUND_VOLUME, 0.95f + this.random.nextFloat() * 0.1f);
    }

    void startSpin(boolean supportSpin) {
        this.raidSupportSpinActive = supportSpin;
        this.spinStartY = this.getY();
        this.setSpinTicks(SPIN_DURATION);
        this.setNoGravity(true);
        this.getNavigation().stop();
        this.playSound(ModSounds.VILER_WITCH_CAST.get(), SPIN_CAST_SOUND_VOLUME, 0.95f + this.random.nextFloat() * 0.1f);
    }

    @Override
    public void aiStep() {
        super.aiStep();

        if (spinCooldown > 0) {
            spinCooldown--;
        }
        if (fleeCooldown > 0) {
            fleeCooldown--;
        }
        if (raidSupportCooldown > 0) {
            raidSupportCooldown--;
        }

        // Read before the decrement; the wave checks and the final-tick check below use this
        // pre-decrement value.
        int spinTicks = getSpinTicks();
        if (spinTicks > 0) {
            setSpinTicks(spinTicks - 1);

            if (!this.level().isClientSide) {
                this.getNavigation().stop();

                double targetY = this.spinStartY + SPIN_LIFT_BLOCKS;
                double deltaY = targetY - this.getY();
                if (deltaY > 0.06D) {
                    // Rises faster the further below the target it is, capped at 0.32. A gap of 2
                    // gives 0.58, capped to 0.32; a gap of 0.5 gives 0.205.
                    double upSpeed = Math.min(0.32D, 0.08D + deltaY * 0.25D);
                    this.setDeltaMovement(this.getDeltaMovement().x * 0.15D, upSpeed, this.getDeltaMovement().z * 0.15D);
                } else {
                    // Within 0.06 of the target height, motion stops and the witch snaps to the
                    // target height and hovers.
                    this.setDeltaMovement(0.0D, 0.0D, 0.0D);
                    this.setPos(this.getX(), targetY, this.getZ());
                }
                // Reset every spin tick so the drop once gravity returns doesn't inherit a long
                // fall.
                this.fallDistance = 0.0f;
            }

            // Three potion waves per spin: buffs for raid allies, debuffs otherwise.
            if (!this.level().isClientSide) {
                if (this.raidSupportSpinActive) {
                    if (spinTicks == WAVE_1_TICK) dropRaidRegenWave();
                    if (spinTicks == WAVE_2_TICK) dropRaidSpeedWave();
                    if (spinTicks == WAVE_3_TICK) dropRaidInvisibilityWave();
                } else {
                    if (spinTicks == WAVE_1_TICK) dropSlownessWave();
                    if (spinTicks == WAVE_2_TICK) dropHarmingWave();
                    if (spinTicks == WAVE_3_TICK) dropPoisonWave();
                }
            }

            // Counter 1 becomes 0 this tick, so the spin ends here: the cooldown starts, gravity
            // returns and the support flag clears.
            if (spinTicks == 1) {
                spinCooldown = SPIN_COOLDOWN_AFTER_SPIN;
                this.setNoGravity(false);
                this.raidSupportSpinActive = false;
            }
        }

        if (fleeActiveTicks > 0) {
            fleeActiveTicks--;

            if (!this.level().isClientSide && fleeTeleportDelayTicks >= 0) {
                if (fleeTeleportDelayTicks > 0) {
                    fleeTeleportDelayTicks--;
                    // After the 20-tick delay the witch turns invisible for 80 ticks, unless it
                    // already is.
                    if (fleeTeleportDelayTicks == 0 && !this.hasEffect(MobEffects.INVISIBILITY)) {
                        this.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 80, 0));
                    }
                } else {
                    // The next tick tries an 8-block teleport; on success no further tries are
                    // made, and on failure it retries 5 ticks later while the flee lasts.
                    boolean teleported = teleportFlee(8.0);
                    fleeTeleportDelayTicks = teleported ? -1 : 5;
                }
            }

            // When the flee runs out, the direction and any pending teleport are cleared so the
            // next flee starts fresh.
            if (fleeActiveTicks <= 0) {
                fleeDirection = null;
                fleeTeleportDelayTicks = -1;
            }
        }

        if (!this.level().isClientSide) {
            tickRaidSupportBehavior();
        }
    }

    private void spreadPotions(ItemStack stack, boolean knockback, double radius) {
        // Five evenly spaced headings, 72 degrees apart, giving one potion per spoke of a ring.
        double[] angles = {0.0, 1.2566370614359172, 2.5132741228718345, 3.7699111843077517, 5.026548245743669};
        for (double angle : angles) {
            ThrownPotion thrownPotion = new ThrownPotion(this.level(), this);
            // Each projectile gets its own copy, so the five never share one stack.
            thrownPotion.setItem(stack.copy());
            thrownPotion.setPos(this.getX(), this.getY() + 0.5, this.getZ());
            // Speed scales with the radius: 1, 2 and 3 give 0.3, 0.6 and 0.9; the 0.12 floor only
            // matters for radii below 0.4.
            double speed = Math.max(0.12, radius * 0.3);
            double vx = Math.cos(angle) * speed;
            double vz = Math.sin(angle) * speed;
            thrownPotion.setDeltaMovement(vx, -0.05, vz);
            this.level().addFreshEntity(thrownPotion);
        }

        if (knockback) {
            // Entities within 6 blocks of the witch's bounding box are pushed horizontally outward
            // from it.
            List<LivingEntity> nearby = this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(6.0), entity -> entity != this);
            for (LivingEntity entity : nearby) {
                double dx = entity.getX() - this.getX();
                double dz = entity.getZ() - this.getZ();
                // The 0.1 floor avoids dividing by zero for an entity standing right on the witch.
                double sq = Math.max(dx * dx + dz * dz, 0.1);
                entity.knockback(2.0, -dx / sq, -dz / sq);
            }
        }
    }

    private void dropSlownessWave() {
        ItemStack stack = new ItemStack(Items.LINGERING_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.STRONG_SLOWNESS));
        spreadPotions(stack, false, 1.0);
    }

    /**
     * Only the harming wave also knocks nearby entities back.
     */
    private void dropHarmingWave() {
        ItemStack stack = new ItemStack(Items.LINGERING_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.STRONG_HARMING));
        spreadPotions(stack, true, 2.0);
    }

    private void dropPoisonWave() {
        ItemStack stack = new ItemStack(Items.LINGERING_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.STRONG_POISON));
        spreadPotions(stack, false, 3.0);
    }

    /**
     * Raid waves use splash potions where the offensive waves use lingering ones, and they grow
     * outward in the same 1, 2 and 3 ring sizes.
     */
    private void dropRaidRegenWave() {
        ItemStack stack = new ItemStack(Items.SPLASH_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.STRONG_REGENERATION));
        spreadPotions(stack, false, 1.0);
    }

    private void dropRaidSpeedWave() {
        ItemStack stack = new ItemStack(Items.SPLASH_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.STRONG_SWIFTNESS));
        spreadPotions(stack, false, 2.0);
    }

    private void dropRaidInvisibilityWave() {
        ItemStack stack = new ItemStack(Items.SPLASH_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.INVISIBILITY));
        spreadPotions(stack, false, 3.0);
    }

    private boolean hasNearbyRaidSupportAllies() {
        Raid raid = this.getCurrentRaid();
        if (raid == null) {
            return false;
        }

        // True only if at least one other living Pillager or Vindicator in the same raid is within
        // 8 blocks of the bounding box; Raider types other than these two don't count.
        return !this.level().getEntitiesOfClass(
                Raider.class,
                this.getBoundingBox().inflate(RAID_SUPPORT_SPIN_ALLY_RANGE),
                ally -> ally != this
                        && ally.isAlive()
                        && ally.getCurrentRaid() == raid
                        && (ally instanceof Pillager || ally instanceof Vindicator)
        ).isEmpty();
    }

    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        // No throws while spinning or fleeing, at witches, or at raiders in its own raid.
        if (this.getSpinTicks() > 0 || this.fleeActiveTicks > 0) {
            return;
        }

        if (target instanceof Witch) {
            return;
        }
        if (target instanceof Raider raider) {
            Raid raid = this.getCurrentRaid();
            if (raid != null && raider.getCurrentRaid() == raid) {
                return;
            }
        }

        if (this.isDrinkingPotion()) {
            return;
        }

        Vec3 targetVelocity = target.getDeltaMovement();
        // Leads the target by one tick of its current velocity.
        double dX = target.getX() + targetVelocity.x - this.getX();
        double dY = target.getEyeY() - 1.100000023841858D - this.getY();
        double dZ = target.getZ() + targetVelocity.z - this.getZ();
        double horizontalDistance = Math.sqrt(dX * dX + dZ * dZ);

        Holder<Potion> potion = Potions.HARMING;
        // Checked in order, with harming as the default. An illager gets healing at 4 health or
        // less and regeneration otherwise, and is then dropped as a target. Otherwise a target 8
        // or more blocks away that isn't slowed gets slowness. Failing that, one with 8 or more
        // health that isn't poisoned gets poison. Failing that, one within 3 blocks that isn't
        // weakened has a 25% chance of weakness.
        if (target instanceof AbstractIllager) {
            potion = target.getHealth() <= 4.0F ? Potions.HEALING : Potions.REGENERATION;
            this.setTarget(null);
        } else if (horizontalDistance >= 8.0D && !target.hasEffect(MobEffects.MOVEMENT_SLOWDOWN)) {
            potion = Potions.SLOWNESS;
        } else if (target.getHealth() >= 8.0F && !target.hasEffect(MobEffects.POISON)) {
            potion = Potions.POISON;
        } else if (horizontalDistance <= 3.0D && !target.hasEffect(MobEffects.WEAKNESS) && this.random.nextFloat() < 0.25F) {
            potion = Potions.WEAKNESS;
        }

        ItemStack stack = new ItemStack(Items.LINGERING_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        ThrownPotion thrownPotion = new ThrownPotion(this.level(), this);
        thrownPotion.setItem(stack);
        thrownPotion.setXRot(thrownPotion.getXRot() - -20.0F);
        // Raises the aim by a fifth of the horizontal distance to arc the throw, so a target 10
        // blocks away is aimed 2 blocks higher.
        thrownPotion.shoot(dX, dY + horizontalDistance * 0.2D, dZ, 0.75F, 8.0F);

        if (!this.isSilent()) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WITCH_THROW, this.getSoundSource(), 1.0F, 0.8F + this.random.nextFloat() * 0.4F);
        }

        this.level().addFreshEntity(thrownPotion);
    }

    private void tickRaidSupportBehavior() {
        // Runs on the server every tick, but only inside a raid and never while spinning, fleeing
        // or drinking.
        if (this.getCurrentRaid() == null || this.getSpinTicks() > 0 || this.fleeActiveTicks > 0 || this.isDrinkingPotion()) {
            return;
        }

        LivingEntity ally = findRaidSupportTarget();
        if (ally == null) {
            return;
        }

        // Keep distance from the current enemy while healing allies.
        LivingEntity enemy = this.getTarget();
        // Each tick, paths toward a point 5.5 blocks further away from the enemy than the witch
        // stands, at 0.9 speed.
        if (enemy != null) {
            Vec3 away = this.position().subtract(enemy.position());
            if (away.lengthSqr() > 1.0E-4) {
                Vec3 destination = this.position().add(away.normalize().scale(RAID_BACKLINE_DISTANCE));
                this.getNavigation().moveTo(destination.x, this.getY(), destination.z, 0.9D);
            }
        }

        this.getLookControl().setLookAt(ally, 30.0F, 30.0F);
        // Throws at most once every 60 ticks, and only at an ally within 16 blocks (256 squared).
        if (raidSupportCooldown <= 0 && this.distanceToSqr(ally) <= RAID_SUPPORT_RANGE * RAID_SUPPORT_RANGE) {
            throwRaidSupportPotion(ally);
            raidSupportCooldown = RAID_SUPPORT_THROW_INTERVAL;
        }
    }

    private LivingEntity findRaidSupportTarget() {
        Raid raid = this.getCurrentRaid();
        if (raid == null) {
            return null;
        }

        LivingEntity selected = null;
        float lowestHealthRatio = 1.0F;

        // Searches 16 blocks around the bounding box for living non-witch raiders in the same
        // raid.
        for (Raider ally : this.level().getEntitiesOfClass(
                Raider.class,
                this.getBoundingBox().inflate(RAID_SUPPORT_RANGE),
                raider -> raider != this && raider.isAlive() && raider.getCurrentRaid() == raid && !(raider instanceof Witch)
        )) {
            // Only allies below 95% health qualify, and the lowest ratio wins. For example, 18/24
            // = 0.75 beats 10/12 ≈ 0.83. Because the comparison is strict, the first ally found
            // keeps a tie.
            float ratio = ally.getHealth() / ally.getMaxHealth();
            if (ratio < 0.95F && ratio < lowestHealthRatio) {
                lowestHealthRatio = ratio;
                selected = ally;
            }
        }

        return selected;
    }

    private void throwRaidSupportPotion(LivingEntity ally) {
        // Healing at 4 health or less, regeneration above that, as a lingering potion.
        Holder<Potion> potion = ally.getHealth() <= 4.0F ? Potions.HEALING : Potions.REGENERATION;
        ItemStack stack = new ItemStack(Items.LINGERING_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));

        ThrownPotion thrownPotion = new ThrownPotion(this.level(), this);
        thrownPotion.setItem(stack);
        thrownPotion.setPos(this.getX(), this.getEyeY() - 0.1D, this.getZ());

        Vec3 vel = ally.getDeltaMovement();
        double dX = ally.getX() + vel.x - this.getX();
        // Aims 0.4 above the ally's feet, leading it by one tick of its velocity.
        double dY = ally.getY() + 0.4D - this.getY();
        double dZ = ally.getZ() + vel.z - this.getZ();
        double horizontalDistance = Math.sqrt(dX * dX + dZ * dZ);

        thrownPotion.setXRot(thrownPotion.getXRot() + 20.0F);
        thrownPotion.shoot(dX, dY + horizontalDistance * 0.2D, dZ, 0.75F, 8.0F);

        if (!this.isSilent()) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WITCH_THROW, this.getSoundSource(), 1.0F, 0.8F + this.random.nextFloat() * 0.4F);
        }

        this.level().addFreshEntity(thrownPotion);
    }

    /**
     * Holds the MOVE flag while a flee runs, which keeps other movement goals out of the way.
     */
    static class VilerWitchFleeGoal extends Goal {
        private final VilerWitch witch;

        VilerWitchFleeGoal(VilerWitch witch) {
            this.witch = witch;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            return witch.fleeActiveTicks > 0;
        }

        @Override
        public boolean canContinueToUse() {
            return witch.fleeActiveTicks > 0;
        }

        @Override
        public void start() {
            witch.setTarget(null);
        }

        @Override
        public void tick() {
        }

        @Override
        public void stop() {
            // Clears all flee state whenever the goal stops, so no teleport stays pending.
            witch.fleeActiveTicks = 0;
            witch.fleeDirection = null;
            witch.fleeTeleportDelayTicks = -1;
        }
    }

    /**
     * Starts a spin and holds movement and looking until the spin counter reaches zero.
     */
    class VilerWitchSpinGoal extends Goal {
        private final VilerWitch witch;

        VilerWitchSpinGoal(VilerWitch witch) {
            this.witch = witch;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = witch.getTarget();
            // A spin needs an expired cooldown, no spin in progress and no flee running.
            boolean canSpinNow = witch.spinCooldown <= 0 && witch.getSpinTicks() <= 0 && witch.fleeActiveTicks <= 0;
            if (!canSpinNow) {
                return false;
            }

            // With Pillager or Vindicator allies nearby in a raid, a spin starts without any
            // target.
            if (witch.getCurrentRaid() != null && witch.hasNearbyRaidSupportAllies()) {
                return true;
            }

            if (target == null || !target.isAlive()) {
                return false;
            }

            double distSqr = witch.distanceToSqr(target);
            // Otherwise an offensive spin needs a living target between 1 and 3 blocks away.
            return distSqr >= OFFENSIVE_SPIN_MIN_DISTANCE_SQR && distSqr <= OFFENSIVE_SPIN_MAX_DISTANCE_SQR;
        }

        @Override
        public boolean canContinueToUse() {
            return witch.getSpinTicks() > 0;
        }

        @Override
        public void start() {
            // Re-checks for allies so that the spin's kind matches conditions at the moment it
            // starts.
            boolean supportSpin = witch.getCurrentRaid() != null && witch.hasNearbyRaidSupportAllies();
            witch.startSpin(supportSpin);
        }

        @Override
        public void tick() {
            LivingEntity target = witch.getTarget();
            // Only an offensive spin turns to face the target.
            if (target != null && !witch.raidSupportSpinActive) {
                witch.getLookControl().setLookAt(target, 30.0F, 30.0F);
            }
        }

        @Override
        public void stop() {
        }
    }
}
