/*
 * A hostile wolf variant that spawns in the dark, burns in daylight unless a head item or wolf
 * armor shields it, and sides with skeletons. finalizeSpawn randomly makes it a baby or fits wolf
 * armor, and aiStep counts down the shared howlCooldown and runs the sun check before the parent
 * AI tick. The goals set up in registerGoals drive its behaviour. The howl goal buffs nearby
 * monsters and then sets howlCooldown, which aiStep counts back to zero before the howl can run
 * again. The follow goal trails a nearby skeleton while the wolf has no target, and the defend
 * goal targets whatever last hurt a nearby skeleton.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModSounds;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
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
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * SkeletonWolf - A wolf with 15% baby chance, 15% wolf armor chance (8.5% drop),
 * howl ability, follows skeletons.
 */
public class SkeletonWolf extends Wolf implements Enemy {
   
    /**
     * Synced entity data, so the server and clients read the same howling flag through isHowling;
     * the howl goal sets it true in start and false in stop.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_HOWLING = 
            SynchedEntityData.defineId(SkeletonWolf.class, EntityDataSerializers.BOOLEAN);
    
    /**
     * Ticks left before the howl goal may run again. aiStep lowers it by one per tick down to 0,
     * and the howl goal's stop sets it to 700.
     */
    public int howlCooldown = 0;
    
    public SkeletonWolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }
    
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Registering the accessor here with a default of false is what lets isHowling and
        // setHowling read and write it later.
        builder.define(DATA_IS_HOWLING, false);
    }
    
    @Override
    public @Nullable SpawnGroupData finalizeSpawn(
            net.minecraft.world.level.ServerLevelAccessor pLevel, 
            net.minecraft.world.DifficultyInstance pDifficulty, 
            net.minecraft.world.entity.MobSpawnType pReason, 
            @javax.annotation.Nullable SpawnGroupData pSpawnData) {
        
        // 15% chance to be a baby
        if (this.random.nextFloat() < 0.15F) {
            // Each roll is independent, so a wolf can be both a baby and armored: 0.15 × 0.15
            // gives about 2.25% of spawns.
            this.setBaby(true);
        }
        
        // 15% chance to spawn with wolf armor (8.5% drop chance on death)
        if (this.random.nextFloat() < 0.15F) {
            // Looks up the wolf armor item by its registry id; the check below fits it only when
            // the lookup gives a real item rather than null or air.
            var wolfArmor = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(
                net.minecraft.resources.ResourceLocation.parse("minecraft:wolf_armor"));
            if (wolfArmor != null && wolfArmor != net.minecraft.world.item.Items.AIR) {
                this.setItemSlot(net.minecraft.world.entity.EquipmentSlot.BODY, 
                    new ItemStack(wolfArmor));
                // Only armor fitted at spawn gets this drop chance. A spawned wolf therefore drops
                // armor on death about 0.15 × 0.085 ≈ 1.3% of the time.
                this.setDropChance(net.minecraft.world.entity.EquipmentSlot.BODY, 0.085F);
            }
        }
        
        // The parent's spawn setup runs after the baby and armor rolls, and its result is returned
        // unchanged.
        return super.finalizeSpawn(pLevel, pDifficulty, pReason, pSpawnData);
    }
    
    public float getWalkTargetValue(BlockPos pPos, LevelReader pLevel) {
        // Scores a walk target higher where the level's light-based pathfinding cost is lower. The
        // score is 0.5 minus that cost, so random strolling favours darker spots.
        return 0.5F - pLevel.getPathfindingCostFromLightLevels(pPos);
    }
    
    @Override
    public boolean canAttack(LivingEntity pTarget) {
        // Any target selection that goes through canAttack skips skeletons, whichever goal
        // proposes them.
        if (pTarget instanceof AbstractSkeleton) {
            return false;
        }
        return super.canAttack(pTarget);
    }
    
    public boolean isHowling() {
        return this.entityData.get(DATA_IS_HOWLING);
    }
    
    public void setHowling(boolean howling) {
        this.entityData.set(DATA_IS_HOWLING, howling);
    }
    
    @Override
    public void aiStep() {
        // Runs every tick whether or not a howl is active, so the 700-tick cooldown set in the
        // howl goal's stop counts down in real time.
        if (this.howlCooldown > 0) {
            this.howlCooldown--;
        }
        
        // Custom sun burn logic that checks both head AND body slots
        if (this.isAlive()) {
            // True only on ticks when the base mob sun check says this entity should catch fire.
            boolean burning = this.isSunBurnTick();
            if (burning) {
                // Check if wearing helmet
                // Also check body slot for wolf armor
                ItemStack itemstackBody = this.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.BODY);
                ItemStack itemstackHead = this.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.HEAD);
                
                // The head slot is checked first. If it holds anything, the body armor is neither
                // checked nor worn down that tick.
                boolean hasSunProtection = false;
                
                // Helmet protects
                if (!itemstackHead.isEmpty()) {
                    hasSunProtection = true;
                    if (itemstackHead.isDamageableItem()) {
                        // Adds 0 or 1 damage per burning tick, about half a point on average. An
                        // item with 100 durability left therefore lasts roughly 200 burning ticks.
                        itemstackHead.setDamageValue(itemstackHead.getDamageValue() + this.random.nextInt(2));
                        if (itemstackHead.getDamageValue() >= itemstackHead.getMaxDamage()) {
                            // Signals the broken item for the head slot before the slot is
                            // emptied.
                            this.onEquippedItemBroken(net.minecraft.world.item.Items.AIR, net.minecraft.world.entity.EquipmentSlot.HEAD);
                            this.setItemSlot(net.minecraft.world.entity.EquipmentSlot.HEAD, ItemStack.EMPTY);
                        }
                    }
                }
                
                // Wolf armor also protects from sun!
                if (!hasSunProtection && !itemstackBody.isEmpty() && 
                    net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(itemstackBody.getItem()) != null &&
                    net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(itemstackBody.getItem()).getPath().contains("wolf_armor")) {
                    // A body item counts only if its registry path contains "wolf_armor". Any
                    // other body item gives no sun protection and takes no wear here.
                    hasSunProtection = true;
                    if (itemstackBody.isDamageableItem()) {
                        itemstackBody.setDamageValue(itemstackBody.getDamageValue() + this.random.nextInt(2));
                        if (itemstackBody.getDamageValue() >= itemstackBody.getMaxDamage()) {
                            this.onEquippedItemBroken(net.minecraft.world.item.Items.AIR, net.minecraft.world.entity.EquipmentSlot.BODY);
                            this.setItemSlot(net.minecraft.world.entity.EquipmentSlot.BODY, ItemStack.EMPTY);
                        }
                    }
                }
                
                // Protection from either slot cancels ignition for this tick.
                if (hasSunProtection) {
                    burning = false;
                }
                
                if (burning) {
                    // Sets fire for 8 seconds, renewed on every unprotected sunlit tick.
                    this.igniteForSeconds(8.0F);
                }
            }
        }
        
        // Called last, so this tick's cooldown change and any new fire are already in place when
        // the parent AI step runs.
        super.aiStep();
    }
    
    @Override
    protected void registerGoals() {
        // A lower number means higher priority. The howl at 1 claims MOVE and LOOK, which keeps
        // the melee and follow goals from moving the wolf while it howls.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new SkeletonWolfHowlGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2D, false));
        // The arguments map to startDistance 8 and stopDistance 2. The wolf starts following a
        // skeleton more than 8 blocks away and stops once within 2.
        this.goalSelector.addGoal(3, new SkeletonWolfFollowSkeletonGoal(this, 1.0D, 8.0F, 2.0F));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        
        // The empty class array excludes no attacker types. Skeletons that hit the wolf are still
        // refused through the canAttack override.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this, new Class[0]));
        this.targetSelector.addGoal(2, new SkeletonWolfDefendSkeletonGoal(this));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Other wolves are targets, but the predicate excludes fellow skeleton wolves.
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, Wolf.class, true, 
                entity -> !(entity instanceof SkeletonWolf)));
        // Shares priority 4 with the wolf target goal.
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, WoolyWolf.class, true));
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, JumboRabbit.class, true));
    }
    
    // Howl Goal
    class SkeletonWolfHowlGoal extends Goal {
        private final SkeletonWolf wolf;
        private int howlTicks;
        
        public SkeletonWolfHowlGoal(SkeletonWolf wolf) {
            this.wolf = wolf;
            // Claiming MOVE and LOOK blocks lower-priority goals that need them for the whole
            // 40-tick howl.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        public boolean canUse() {
            // A howl needs a current target and a cooldown that has reached 0.
            if (this.wolf.getTarget() == null || this.wolf.howlCooldown > 0) {
                return false;
            }
            // The wolf extends Wolf, not Monster, so it is not in this list. At least two other
            // monsters must be within 10 blocks of its bounding box.
            List<Monster> nearbyMonsters = this.wolf.level().getEntitiesOfClass(
                Monster.class, this.wolf.getBoundingBox().inflate(10.0D));
            return nearbyMonsters.size() > 1;
        }
        
        public boolean canContinueToUse() {
            // The goal keeps running until howlTicks, counted down in tick, reaches 0.
            return this.howlTicks > 0;
        }
        
        public void start() {
            // 40 ticks is 2 seconds at 20 ticks per second.
            this.howlTicks = 40;
            this.wolf.setHowling(true);
            this.wolf.getNavigation().stop();
            // Navigation is stopped here and on every tick so the wolf stays put while howling.
            this.wolf.playSound(ModSounds.SKELETON_WOLF_HOWL.get(), 1.0F, this.wolf.getVoicePitch());
        }
        
        public void stop() {
            this.wolf.setHowling(false);
            // stop runs whenever the goal ends, including when it is interrupted early, so every
            // started howl leads to 700 ticks (35 seconds) of cooldown.
            this.wolf.howlCooldown = 700;
        }
        
        public void tick() {
            this.howlTicks--;
            this.wolf.getNavigation().stop();
            
            // Buffs are given only on the final tick. A howl cut short before then gives none, but
            // it still triggers the cooldown.
            if (this.howlTicks == 0) {
                // An amplifier of 1 means level II effects on Hard difficulty; other difficulties
                // get level I.
                int effectLevel = this.wolf.level().getDifficulty() == Difficulty.HARD ? 1 : 0;
                List<Monster> nearbyMonsters = this.wolf.level().getEntitiesOfClass(
                    Monster.class, this.wolf.getBoundingBox().inflate(10.0D));
                
                for (Monster monster : nearbyMonsters) {
                    // 240 ticks is 12 seconds of Speed and Strength for every monster in range.
                    // The wolf itself is not a Monster, so it gets neither.
                    monster.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 240, effectLevel));
                    monster.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 240, effectLevel));
                }
            }
        }
    }
    
    // Follow Skeleton Goal
    class SkeletonWolfFollowSkeletonGoal extends Goal {
        private final SkeletonWolf wolf;
        private AbstractSkeleton followingSkeleton;
        private final double speedModifier;
        private final float stopDistance;
        private final float startDistance;
        /**
         * Countdown to the next path recalculation, measured in goal ticks.
         */
        private int timeToRecalcPath;
        
        public SkeletonWolfFollowSkeletonGoal(SkeletonWolf wolf, double speedModifier,
                                               float startDistance, float stopDistance) {
            this.wolf = wolf;
            this.speedModifier = speedModifier;
            this.startDistance = startDistance;
            this.stopDistance = stopDistance;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }
        
        public boolean canUse() {
            // Any current target stops following, so attacking takes precedence.
            if (this.wolf.getTarget() != null) {
                return false;
            }
            List<AbstractSkeleton> nearbySkeletons = this.wolf.level().getEntitiesOfClass(
                AbstractSkeleton.class, this.wolf.getBoundingBox().inflate(16.0D));
            if (nearbySkeletons.isEmpty()) {
                return false;
            }
            // Takes whichever skeleton the query returns first, with no sorting by distance.
            this.followingSkeleton = nearbySkeletons.get(0);
            // Compares squared distances: with startDistance 8 the wolf follows only beyond 64,
            // which is 8 blocks.
            return this.wolf.distanceToSqr(this.followingSkeleton) > this.startDistance * this.startDistance;
        }
        
        public boolean canContinueToUse() {
            // Following ends if the skeleton dies or the wolf gains a target.
            if (this.followingSkeleton == null || !this.followingSkeleton.isAlive() || this.wolf.getTarget() != null) {
                return false;
            }
            // Following stops once the squared distance falls to 4 or less, which is 2 blocks.
            return this.wolf.distanceToSqr(this.followingSkeleton) > this.stopDistance * this.stopDistance;
        }
        
        public void start() {
            // Starting at 0 makes the first tick path immediately.
            this.timeToRecalcPath = 0;
        }
        
        public void stop() {
            // Clearing the skeleton and stopping navigation leaves no stale path once the goal
            // ends.
            this.followingSkeleton = null;
            this.wolf.getNavigation().stop();
        }
        
        public void tick() {
            // A leashed wolf only skips the look and path steps; the goal itself stays active.
            if (this.followingSkeleton == null || this.wolf.isLeashed()) {
                return;
            }
            this.wolf.getLookControl().setLookAt(this.followingSkeleton, 10.0F, this.wolf.getMaxHeadXRot());
            if (--this.timeToRecalcPath <= 0) {
                // Re-paths about every 10 ticks, scaled by the goal's tick rate, rather than on
                // every tick.
                this.timeToRecalcPath = this.adjustedTickDelay(10);
                this.wolf.getNavigation().moveTo(this.followingSkeleton, this.speedModifier);
            }
        }
    }
    
    // Defend Skeleton Goal
    class SkeletonWolfDefendSkeletonGoal extends TargetGoal {
        private final SkeletonWolf wolf;
        private AbstractSkeleton skeletonOwner;
        private LivingEntity attacker;
        private int timestamp;
        
        public SkeletonWolfDefendSkeletonGoal(SkeletonWolf wolf) {
            // Passing false means the wolf does not need line of sight to keep this target.
            super(wolf, false);
            this.wolf = wolf;
            this.setFlags(EnumSet.of(Flag.TARGET));
        }
        
        @Override
        public boolean canUse() {
            List<AbstractSkeleton> nearbySkeletons = this.wolf.level().getEntitiesOfClass(
                AbstractSkeleton.class, this.wolf.getBoundingBox().inflate(16.0D));
            if (nearbySkeletons.isEmpty()) {
                return false;
            }
            // The first skeleton in the list with a usable attacker wins, and its attacker and
            // hurt time are recorded for start.
            for (AbstractSkeleton skel : nearbySkeletons) {
                LivingEntity last = skel.getLastHurtByMob();
                // Skips the case where the wolf itself hurt the skeleton. canAttack uses the
                // default targeting conditions, which also refuse skeleton attackers through the
                // wolf's own canAttack override.
                if (last != null && last != this.wolf && this.canAttack(last, TargetingConditions.DEFAULT)) {
                    this.skeletonOwner = skel;
                    this.attacker = last;
                    this.timestamp = skel.getLastHurtByMobTimestamp();
                    return true;
                }
            }
            return false;
        }
        
        @Override
        public void start() {
            // The target is set before the parent start runs its own target-goal setup.
            this.wolf.setTarget(this.attacker);
            super.start();
        }
    }
    
    public static boolean checkSkeletonWolfSpawnRules(EntityType<SkeletonWolf> pType, ServerLevelAccessor pLevel, MobSpawnType pSpawnType, BlockPos pPos, RandomSource pRandom) {
        // All three checks must pass. Spawning is never allowed on Peaceful and needs
        // monster-level darkness as well as the general mob spawn rules.
        return pLevel.getDifficulty() != Difficulty.PEACEFUL &&
                Monster.isDarkEnoughToSpawn(pLevel, pPos, pRandom) &&
                checkMobSpawnRules(pType, pLevel, pSpawnType, pPos, pRandom);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the wolf attributes and sets movement speed, max health and attack damage to
        // these values.
        return Wolf.createAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0);
    }

    @Override
    public void checkDespawn() {
        // On Peaceful the wolf is removed at once; on other difficulties the parent despawn rules
        // apply.
        if (this.level().getDifficulty() == Difficulty.PEACEFUL) {
            this.discard();
        } else {
            super.checkDespawn();
        }
    }

    @Override
    public boolean removeWhenFarAway(double pDistanceToClosestPlayer) {
        // Any custom name, such as one from a name tag, keeps the wolf from despawning at a
        // distance.
        return !this.hasCustomName();
    }
    
    // ========== OVERRIDDEN METHODS ==========
    
    @Nullable
    @Override
    public Wolf getBreedOffspring(net.minecraft.server.level.ServerLevel pLevel, 
                                   net.minecraft.world.entity.AgeableMob pOtherParent) {
        // The offspring is always a skeleton wolf, whatever the other parent is, and create may
        // return null.
        return ModEntityTypes.SKELETON_WOLF.get().create(pLevel);
    }
    
    @Override
    public net.minecraft.world.InteractionResult mobInteract(
            net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand) {
        
        // Wolf armor is detected by its registry path
        net.minecraft.world.item.ItemStack itemstack = player.getItemInHand(hand);
        // Treats any item whose registry path contains "wolf_armor" as armor, the same test used
        // in the sun check.
        boolean isWolfArmor = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(itemstack.getItem()) != null &&
            net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(itemstack.getItem()).getPath().contains("wolf_armor");
        
        // Equip wolf armor on the body slot
        if (isWolfArmor && !this.isBaby() && this.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.BODY).isEmpty()) {
            // Equips a one-item copy, so the stack in hand is reduced separately below.
            this.setItemSlot(net.minecraft.world.entity.EquipmentSlot.BODY, itemstack.copyWithCount(1));
            if (!player.getAbilities().instabuild) {
                // Creative players keep their stack.
                itemstack.shrink(1);
            }
            this.playSound(net.minecraft.sounds.SoundEvents.ARMOR_EQUIP_GENERIC.value(), 1.0F, 1.0F);
            // Reports success on both sides so the client swings its arm and the server handles
            // the action.
            return net.minecraft.world.InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        // Shear wolf armor off
        else if (itemstack.getItem() == net.minecraft.world.item.Items.SHEARS && !this.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.BODY).isEmpty()) {
            // The sound plays on both sides, while the drop, clearing and shear wear happen only
            // on the server.
            this.playSound(net.minecraft.sounds.SoundEvents.SHEEP_SHEAR, 1.0F, 1.0F);
            if (!this.level().isClientSide) {
                this.spawnAtLocation(this.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.BODY));
                this.setItemSlot(net.minecraft.world.entity.EquipmentSlot.BODY, net.minecraft.world.item.ItemStack.EMPTY);
                // Shears lose one point of durability per use, charged to the hand's equipment
                // slot.
                itemstack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            }
            return net.minecraft.world.InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        
        // Spawn eggs use the default wolf handling
        if (itemstack.getItem() instanceof net.minecraft.world.item.SpawnEggItem) {
            return super.mobInteract(player, hand);
        }
        
        // Passing lets other handlers process the click.
        return net.minecraft.world.InteractionResult.PASS;
    }
    
    // ========== SOUND OVERRIDES FOR CUSTOM PROGRAMMATIC SOUNDS ==========
    
    @Override
    protected net.minecraft.sounds.SoundEvent getAmbientSound() {
        // An angry wolf growls; otherwise it plays the ambient sound.
        return this.isAngry() ? ModSounds.SKELETON_WOLF_GROWL.get() 
                : (this.random.nextInt(3) == 0 ? ModSounds.SKELETON_WOLF_AMBIENT.get() : ModSounds.SKELETON_WOLF_AMBIENT.get());
    }
    
    @Override
    protected net.minecraft.sounds.SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource damageSource) {
        return ModSounds.SKELETON_WOLF_HURT.get();
    }
    
    @Override
    protected net.minecraft.sounds.SoundEvent getDeathSound() {
        return ModSounds.SKELETON_WOLF_DEATH.get();
    }
    
    @Override
    protected void playStepSound(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        // Footsteps play quietly, at 0.15 volume and normal pitch.
        this.playSound(ModSounds.SKELETON_WOLF_STEP.get(), 0.15F, 1.0F);
    }
    
    // ========== TAIL AND ROLL ANGLES ==========
    
    @Override
    public float getTailAngle() {
        // Raised tail when angry, fixed resting angle otherwise
        return this.isAngry() ? 1.5393804F : 0.62831855F;
    }
    
    @Override
    public float getBodyRollAngle(float partialTick, float offset) {
        // Returning 0 keeps the body from rolling.
        return 0.0F;
    }
    
    @Override
    public float getHeadRollAngle(float partialTick) {
        // Returning 0 keeps the head from tilting.
        return 0.0F;
    }
}
