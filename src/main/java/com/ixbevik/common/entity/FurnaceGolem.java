/*
 * An iron-golem variant that becomes heated when it lands a hit on a living target, or by a
 * 1-in-20 chance when a hostile non-creeper mob pushes it. While heated it burns such mobs nearby
 * every 20 ticks, and it cools once it has been heated for 400 ticks and is standing on the
 * ground. aiStep drives the server-side state each tick: it updates counters, the synced flags,
 * the aura, ambient sounds, a light block that follows the golem, and torch-offer particles.
 * setFurnaceActive changes the heated flag, plays ignite or extinguish sounds and refreshes the
 * light. dynamicLightPos records the light block this golem placed, and nearby-golem counts thin
 * out overlapping sounds.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GolemRandomStrollInVillageGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveBackToVillageGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.OfferFlowerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class FurnaceGolem extends IronGolem {
    /**
     * Synced to clients so they can see the heated state; every read goes through isFurnaceActive
     * and every write through setFurnaceActive.
     */
    private static final EntityDataAccessor<Boolean> FURNACE_ACTIVE = SynchedEntityData.defineId(
            FurnaceGolem.class,
            EntityDataSerializers.BOOLEAN
    );
    /**
     * Set only on the server: it is held at 44 while the base flower-offer tick is running, then
     * drops by one per tick, so the torch visual lasts 44 ticks after the offer ends.
     */
    private static final EntityDataAccessor<Integer> OFFER_TORCH_VISUAL_TICKS = SynchedEntityData.defineId(
            FurnaceGolem.class,
            EntityDataSerializers.INT
    );

    /**
     * Length of the swing animation in ticks. The server sets it on attack, and clients set it
     * when they receive entity event 4.
     */
    private static final int ATTACK_ANIMATION_DURATION = 10;
    /**
     * 20 * 20 = 400 ticks, about 20 seconds at 20 ticks per second.
     */
    private static final int ACTIVE_DURATION_TICKS = 20 * 20;
    private static final int DYNAMIC_LIGHT_UPDATE_INTERVAL = 5;
    private static final int DYNAMIC_LIGHT_LEVEL_ACTIVE = 14;
    /**
     * Light levels for the block placed at the golem: 14 while heated and 10 otherwise, so an idle
     * golem also glows.
     */
    private static final int DYNAMIC_LIGHT_LEVEL_IDLE = 10;
    private static final float CUSTOM_HURT_VOLUME = 0.4F;
    private static final float CUSTOM_FLAME_VOLUME = 0.85F;
    private static final float CUSTOM_FLAME_EXTINGUISH_VOLUME = 0.8F;
    private static final float CUSTOM_AGGRO_HIT_VOLUME = 0.75F;
    private static final float CUSTOM_ACTIVE_IDLE_VOLUME = 0.7F;

    private int attackAnimationTick;
    /**
     * Server ticks spent heated. It is saved to NBT and zeroed whenever the golem is switched off.
     */
    private int activeTime;
    /**
     * Ticks left until the next idle ambience while heated. It only counts down inside
     * tickActiveSounds.
     */
    private int activeIdleAmbienceCooldown;
    private int aggroHitSoundCooldown;
    /**
     * Position of the light block this golem last placed, or null when it holds none;
     * clearDynamicLight and other golems compare against it.
     */
    @Nullable
    private BlockPos dynamicLightPos;

    public FurnaceGolem(EntityType<? extends IronGolem> entityType, Level level) {
        super(entityType, level);
        this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.0);
        // nextInt(41) gives 0 to 40, so the first ambience delay is 80 to 120 ticks.
        this.activeIdleAmbienceCooldown = 80 + this.random.nextInt(41);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 80.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.ATTACK_DAMAGE, 10.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FURNACE_ACTIVE, false);
        builder.define(OFFER_TORCH_VISUAL_TICKS, 0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(2, new MoveTowardsTargetGoal(this, 0.9, 32.0F));
        this.goalSelector.addGoal(2, new MoveBackToVillageGoal(this, 0.6, false));
        this.goalSelector.addGoal(4, new GolemRandomStrollInVillageGoal(this, 0.6));
        this.goalSelector.addGoal(5, new OfferFlowerGoal(this));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(
                2,
                new NearestAttackableTargetGoal<>(
                        this,
                        Mob.class,
                        5,
                        false,
                        false,
                        target -> target instanceof Enemy && !(target instanceof Creeper)
                )
        );
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // Both cooldowns run on client and server, because aiStep runs on both sides.
        if (this.aggroHitSoundCooldown > 0) {
            this.aggroHitSoundCooldown--;
        }

        if (this.attackAnimationTick > 0) {
            this.attackAnimationTick--;
        }

        if (!this.level().isClientSide) {
            int visualTicks = this.entityData.get(OFFER_TORCH_VISUAL_TICKS);
            if (this.getOfferFlowerTick() > 0) {
                // For example, once the flower tick reaches 0 the counter falls 44, 43, ... 0,
                // which keeps getOfferTorchVisualTick positive during that time.
                this.entityData.set(OFFER_TORCH_VISUAL_TICKS, 44);
            } else if (visualTicks > 0) {
                this.entityData.set(OFFER_TORCH_VISUAL_TICKS, visualTicks - 1);
            }
        }

        if (!this.level().isClientSide && this.isAlive() && this.isFurnaceActive()) {
            this.activeTime++;

            if (this.tickCount % 20 == 0) {
                this.applyFurnaceAura();
            }

            this.tickActiveSounds();

            // Cooling requires onGround, so a golem that is airborne at tick 400 stays heated
            // until it lands.
            if (this.activeTime >= ACTIVE_DURATION_TICKS && this.onGround()) {
                this.setFurnaceActive(false);
                this.activeTime = 0;
            }
        }

        // Runs whether or not the golem is heated, so the light block follows an idle golem too,
        // at level 10.
        if (!this.level().isClientSide && this.isAlive() && this.tickCount % DYNAMIC_LIGHT_UPDATE_INTERVAL == 0) {
            this.updateDynamicLight();
        }

        // A burst every fourth tick; the 44-tick tail alone yields about 11 bursts.
        if (!this.level().isClientSide && this.isAlive() && this.getOfferTorchVisualTick() > 0 && this.tickCount % 4 == 0) {
            this.spawnOfferTorchParticles();
        }
    }

    private void applyFurnaceAura() {
        // Hits every living entity within 2 blocks of the hitbox that is an Enemy but not a
        // Creeper, which is the same filter used for targeting and pushing. Each hit counts as a
        // mob attack from this golem for 6 damage plus 5 seconds of fire. Called every 20 ticks,
        // this is 6 damage per second.
        AABB area = this.getBoundingBox().inflate(2.0);
        for (LivingEntity entity : this.level().getEntitiesOfClass(
                LivingEntity.class,
                area,
                target -> target != this && target instanceof Enemy && !(target instanceof Creeper)
        )) {
            entity.hurt(this.damageSources().mobAttack(this), 6.0F);
            entity.igniteForSeconds(5.0F);
        }
    }

    @Override
    protected void doPush(Entity entity) {
        // Each push from a hostile non-creeper has a 1-in-20 chance to heat the golem, checked on
        // the server only.
        if (!this.level().isClientSide && entity instanceof Enemy && !(entity instanceof Creeper) && this.random.nextInt(20) == 0) {
            this.setFurnaceActive(true);
        }
        super.doPush(entity);
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // Sets the animation tick locally, and broadcasts event 4 so clients set it in
        // handleEntityEvent.
        this.attackAnimationTick = ATTACK_ANIMATION_DURATION;
        this.level().broadcastEntityEvent(this, (byte) 4);
        boolean hurt = super.doHurtTarget(target);

        // The base attack gives the upward push, scaled by knockback resistance. At 0.4 resistance
        // the lift is 0.4 × 0.6 = 0.24. At 1.0 or more it is 0.
        if (hurt && target instanceof LivingEntity) {
            // Heating and the aggro sound happen only when the hit succeeded against a living
            // entity.
            this.setFurnaceActive(true);
            this.tryPlayAggroHitSound();
        }
        return hurt;
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 4 is handled here; every other id goes to IronGolem's handling.
        if (id == 4) {
            this.attackAnimationTick = ATTACK_ANIMATION_DURATION;
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!stack.is(Items.IRON_INGOT)) {
            return InteractionResult.PASS;
        }

        // Health is compared before and after healing, so a golem at full health returns PASS and
        // the ingot is kept.
        float oldHealth = this.getHealth();
        this.heal(20.0F);
        if (this.getHealth() == oldHealth) {
            return InteractionResult.PASS;
        }

        float pitch = 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
        this.playSound(SoundEvents.IRON_GOLEM_REPAIR, 1.0F, pitch);
        // Players in creative mode keep their ingot.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // These fire damage types are ignored outright, so the golem takes no harm from the fire
        // it sets nearby or from standing in flames.
        if (source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.HOT_FLOOR) || source.is(DamageTypes.FIREBALL)) {
            return false;
        }

        // The damage sound plays only when the hit moves health into a new crackiness band. With
        // 80 max health, going from 61 (0.7625, NONE) to 59 (0.7375, LOW) plays it, while going
        // from 59 to 50 does not.
        FurnaceCrackiness before = this.getFurnaceCrackiness();
        boolean hurt = super.hurt(source, amount);
        if (hurt && this.getFurnaceCrackiness() != before) {
            this.playSound(SoundEvents.IRON_GOLEM_DAMAGE, 1.0F, 1.0F);
        }
        return hurt;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("FurnaceActive", this.isFurnaceActive());
        tag.putInt("FurnaceActiveTime", this.activeTime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // activeTime is assigned after setFurnaceActive, because switching off zeroes it;
        // reversing the order would lose the saved value.
        this.setFurnaceActive(tag.getBoolean("FurnaceActive"));
        this.activeTime = tag.getInt("FurnaceActiveTime");
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.FURNACE_GOLEM_HURT.get();
    }

    @Override
    protected void playHurtSound(DamageSource source) {
        // Pitch is randomised in 0.95 to 1.05, as it is for the other custom sounds.
        this.playSound(ModSounds.FURNACE_GOLEM_HURT.get(), CUSTOM_HURT_VOLUME, 0.95F + this.random.nextFloat() * 0.1F);
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.IRON_GOLEM_DEATH;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(SoundEvents.IRON_GOLEM_STEP, 1.0F, 1.0F);
    }

    public boolean isFurnaceActive() {
        return this.entityData.get(FURNACE_ACTIVE);
    }

    public void setFurnaceActive(boolean active) {
        // The previous value is read before writing, so the ignite or extinguish sound plays only
        // on a real change and never on a repeated set.
        boolean wasActive = this.isFurnaceActive();
        this.entityData.set(FURNACE_ACTIVE, active);
        if (active && !wasActive) {
            this.playSound(ModSounds.FURNACE_GOLEM_FLAME.get(), CUSTOM_FLAME_VOLUME, 0.95F + this.random.nextFloat() * 0.1F);
        } else if (!active && wasActive) {
            this.playSound(SoundEvents.FIRE_EXTINGUISH, CUSTOM_FLAME_EXTINGUISH_VOLUME, 0.95F + this.random.nextFloat() * 0.1F);
        }
        // Any false call resets the timer and rolls a new 80 to 120 tick ambience delay, even if
        // the golem was already off.
        if (!active) {
            this.activeTime = 0;
            this.activeIdleAmbienceCooldown = 80 + this.random.nextInt(41);
        }
        // The light is refreshed at once on the server, so its level changes without waiting for
        // the next 5-tick refresh.
        if (!this.level().isClientSide && this.level() instanceof ServerLevel serverLevel) {
            this.updateDynamicLight(serverLevel);
        }
    }

    public void igniteForTicks(int ticks) {
    }

    @Override
    public boolean displayFireAnimation() {
        return false;
    }

    public int getAttackAnimationTick() {
        return this.attackAnimationTick;
    }

    public int getOfferTorchVisualTick() {
        // Takes the larger of the base flower-offer tick and the synced countdown, so clients see
        // the visual both during the offer and through its tail.
        return Math.max(this.getOfferFlowerTick(), this.entityData.get(OFFER_TORCH_VISUAL_TICKS));
    }

    public FurnaceGolem.FurnaceCrackiness getFurnaceCrackiness() {
        // Health divided by max health, for example 40 / 80 = 0.5.
        return FurnaceGolem.FurnaceCrackiness.byFraction(this.getHealth() / this.getMaxHealth());
    }

    public enum FurnaceCrackiness {
        NONE(1.0F),
        LOW(0.75F),
        MEDIUM(0.5F),
        HIGH(0.25F);

        private final float fraction;

        FurnaceCrackiness(float fraction) {
            this.fraction = fraction;
        }

        /**
         * Thresholds are strict: below 0.25 is HIGH, below 0.5 is MEDIUM and below 0.75 is LOW. So
         * 0.5 maps to LOW and 0.75 maps to NONE. NONE's own value of 1.0 is never compared.
         */
        public static FurnaceCrackiness byFraction(float fraction) {
            if (fraction < HIGH.fraction) {
                return HIGH;
            }
            if (fraction < MEDIUM.fraction) {
                return MEDIUM;
            }
            if (fraction < LOW.fraction) {
                return LOW;
            }
            return NONE;
        }
    }

    private void tickActiveSounds() {
        LivingEntity target = this.getTarget();
        // While it has a living target the idle ambience is silent and its cooldown does not
        // advance.
        if (target != null && target.isAlive()) {
            return;
        }

        if (--this.activeIdleAmbienceCooldown <= 0) {
            int nearbyActive = this.countNearbyActiveFurnaceGolems(24.0);
            // Counting itself, with up to 2 heated golems within 24 blocks it always plays; with
            // more it plays with chance 1/n, for example 1 in 4 for four golems. The cooldown is
            // reset to 140 to 260 ticks either way.
            if (nearbyActive <= 2 || this.random.nextInt(Math.max(nearbyActive, 1)) == 0) {
                this.playSound(ModSounds.FURNACE_GOLEM_AGGRO_AMB_LONGER.get(), CUSTOM_ACTIVE_IDLE_VOLUME, 0.95F + this.random.nextFloat() * 0.1F);
            }
            this.activeIdleAmbienceCooldown = 140 + this.random.nextInt(121);
        }
    }

    private void tryPlayAggroHitSound() {
        if (this.aggroHitSoundCooldown > 0) {
            return;
        }

        int nearbyActive = this.countNearbyActiveFurnaceGolems(16.0);
        // With up to 3 heated golems within 16 blocks, counting itself, it always plays; with n
        // above that, the chance is 1/n. A played sound sets a 20-tick cooldown and a skipped one
        // sets 12, so the next try comes sooner.
        if (nearbyActive <= 3 || this.random.nextInt(nearbyActive) == 0) {
            this.playSound(ModSounds.FURNACE_GOLEM_AGGRO_AMB.get(), CUSTOM_AGGRO_HIT_VOLUME, 0.95F + this.random.nextFloat() * 0.1F);
            this.aggroHitSoundCooldown = 20;
        } else {
            this.aggroHitSoundCooldown = 12;
        }
    }

    private int countNearbyActiveFurnaceGolems(double radius) {
        // Other living, heated golems in the inflated box, plus one for itself, so the result is
        // at least 1.
        return this.level()
                .getEntitiesOfClass(
                        FurnaceGolem.class,
                        this.getBoundingBox().inflate(radius),
                        golem -> golem != this && golem.isAlive() && golem.isFurnaceActive()
                )
                .size() + 1;
    }

    @Override
    public void remove(RemovalReason reason) {
        // Removes the placed light block before the entity leaves, so no light is left behind when
        // the golem dies or unloads.
        if (!this.level().isClientSide && this.level() instanceof ServerLevel serverLevel) {
            this.clearDynamicLight(serverLevel);
        }
        super.remove(reason);
    }

    private void updateDynamicLight() {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        this.updateDynamicLight(serverLevel);
    }

    private void updateDynamicLight(ServerLevel level) {
        int lightLevel = this.isFurnaceActive() ? DYNAMIC_LIGHT_LEVEL_ACTIVE : DYNAMIC_LIGHT_LEVEL_IDLE;
        BlockPos basePos = this.blockPosition();
        // Tries the block at the golem's feet first, then the block above it. If neither is air or
        // a light block, any held light is cleared and nothing is placed.
        BlockPos targetPos = this.canPlaceDynamicLightAt(level, basePos) ? basePos : basePos.above();
        if (!this.canPlaceDynamicLightAt(level, targetPos)) {
            this.clearDynamicLight(level);
            return;
        }

        // When the golem has moved, the old block is released before the new one is claimed.
        if (this.dynamicLightPos != null && !this.dynamicLightPos.equals(targetPos)) {
            this.clearDynamicLight(level);
        }

        BlockState currentState = level.getBlockState(targetPos);
        // The block is written only when it is not already a light of the wanted level, which
        // avoids a block update every 5 ticks. Flag 3 notifies neighbours and sends the change to
        // clients.
        if (!currentState.is(Blocks.LIGHT) || currentState.getValue(LightBlock.LEVEL) != lightLevel) {
            BlockState lightState = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, lightLevel);
            level.setBlock(targetPos, lightState, 3);
        }

        this.dynamicLightPos = targetPos.immutable();
    }

    private void clearDynamicLight(ServerLevel level) {
        // The position is forgotten before any checks, so the golem stops claiming the spot even
        // if the block is left in place.
        if (this.dynamicLightPos == null) {
            return;
        }

        BlockPos lastPos = this.dynamicLightPos;
        this.dynamicLightPos = null;

        BlockState state = level.getBlockState(lastPos);
        // If something else has replaced the light block, it is left untouched.
        if (!state.is(Blocks.LIGHT)) {
            return;
        }

        // Two golems can stand in the same light block. It is removed only if no other living
        // golem within 1.5 blocks still records it as its own dynamicLightPos.
        boolean anotherGolemNeedsThisLight = !level.getEntitiesOfClass(
                FurnaceGolem.class,
                new AABB(lastPos).inflate(1.5),
                golem -> golem != this && golem.isAlive() && lastPos.equals(golem.dynamicLightPos)
        ).isEmpty();

        if (!anotherGolemNeedsThisLight) {
            level.removeBlock(lastPos, false);
        }
    }

    private boolean canPlaceDynamicLightAt(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Accepts only air or an existing light block, so no other block is ever overwritten.
        return state.isAir() || state.is(Blocks.LIGHT);
    }

    private void spawnOfferTorchParticles() {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Places the flame 0.74 forward, 0.72 to the side and 0.86 above the feet, using body yaw.
        // At yaw 0 the forward vector is (0, 1) and the side vector is (1, 0), giving x = X - 0.72
        // and z = Z + 0.74.
        float yawRad = this.yBodyRot * Mth.DEG_TO_RAD;
        double forwardX = -Mth.sin(yawRad);
        double forwardZ = Mth.cos(yawRad);
        double rightX = Mth.cos(yawRad);
        double rightZ = Mth.sin(yawRad);
        double x = this.getX() + forwardX * 0.74 - rightX * 0.72;
        double y = this.getY() + 0.86;
        double z = this.getZ() + forwardZ * 0.74 - rightZ * 0.72;

        // Sends one flame and one smoke particle with tiny spread, the smoke 0.02 higher.
        serverLevel.sendParticles(ParticleTypes.FLAME, x, y, z, 1, 0.01, 0.01, 0.01, 0.0);
        serverLevel.sendParticles(ParticleTypes.SMOKE, x, y + 0.02, z, 1, 0.01, 0.01, 0.01, 0.0);
    }
}
