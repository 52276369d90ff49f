/*
 * A rabbit subtype that carries two extra synced values, a spark flag and an integer hyper
 * variant, defined after the base rabbit data. The hyper variant is rolled at spawn, copied to
 * offspring only when no mate is passed, and saved under the "HyperVariant" tag. On the server,
 * tick runs a repeating 1100-tick cycle that grants speed and jump boosts for its later part. It
 * takes no fall damage, hides its effect particles and drops from the vanilla rabbit loot table.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.loot.LootTable;

public class HyperRabbit extends Rabbit {

    /**
     * Synced to clients, starts false in defineSynchedData and changes only through setSpark.
     */
    private static final EntityDataAccessor<Boolean> DATA_SPARK = SynchedEntityData.defineId(HyperRabbit.class, EntityDataSerializers.BOOLEAN);
    /**
     * Holds whatever int it is given, with no range check; a save without the "HyperVariant" tag
     * reads back as 0, since CompoundTag.getInt returns 0 for a missing key.
     */
    private static final EntityDataAccessor<Integer> DATA_HYPER_VARIANT = SynchedEntityData.defineId(HyperRabbit.class, EntityDataSerializers.INT);

    public HyperRabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Partners are searched as Rabbit.class, which includes HyperRabbit and other rabbit
        // subclasses; canMate then narrows which of them qualify.
        this.goalSelector.addGoal(3, new BreedGoal(this, 0.8, Rabbit.class));
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData) {
        // nextInt(3) yields 0, 1 or 2.
        setHyperVariant(this.random.nextInt(3));
        return super.finalizeSpawn(pLevel, pDifficulty, pReason, pSpawnData);
    }

    @Override
    public Rabbit getBreedOffspring(ServerLevel level, AgeableMob mate) {
        // create can return null, which is returned as is; when a mate is passed, the baby's hyper
        // variant stays at its default 0.
        HyperRabbit hyperBaby = ModEntityTypes.HYPER_RABBIT.get().create(level);
        if (hyperBaby != null && mate == null) {
            hyperBaby.setVariant(this.getVariant());
            hyperBaby.setHyperVariant(this.getHyperVariant());
        }
        return hyperBaby;
    }

    /**
     * Accepts a partner only if its exact class is Rabbit or it is a HyperRabbit, so a JumboRabbit
     * fails the class test; both animals must also be in love.
     */
    public boolean canMate(Animal otherAnimal) {
        if (otherAnimal == this) {
            return false;
        }
        if (otherAnimal.getClass() != Rabbit.class && !(otherAnimal instanceof HyperRabbit)) {
            return false;
        }
        return this.isInLove() && otherAnimal.isInLove();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // super.defineSynchedData must run first so the base rabbit entries exist before these are
        // added.
        builder.define(DATA_SPARK, false);
        builder.define(DATA_HYPER_VARIANT, 0);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("HyperVariant", getHyperVariant());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        setHyperVariant(compound.getInt("HyperVariant"));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the rabbit attributes and overrides health to 4.0 and movement speed to
        // 0.32.
        return Rabbit.createAttributes().add(Attributes.MAX_HEALTH, 4.0).add(Attributes.MOVEMENT_SPEED, 0.32);
    }

    public static boolean checkHyperSpawnRules(EntityType<HyperRabbit> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Spawn eggs, commands, spawners and conversions skip both the block and the light checks.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.COMMAND || spawnType == MobSpawnType.SPAWNER || spawnType == MobSpawnType.CONVERSION) {
            return true;
        }
        // Natural spawns need the block below to be in ANIMALS_SPAWNABLE_ON and enough light.
        return level.getBlockState(pos.below()).is(BlockTags.ANIMALS_SPAWNABLE_ON) && isBrightEnoughToSpawn(level, pos);
    }

    public boolean isSpark() {
        return this.entityData.get(DATA_SPARK);
    }

    public void setSpark(boolean spark) {
        this.entityData.set(DATA_SPARK, spark);
    }

    public int getHyperVariant() {
        return this.entityData.get(DATA_HYPER_VARIANT);
    }

    public void setHyperVariant(int variant) {
        this.entityData.set(DATA_HYPER_VARIANT, variant);
    }

    @Override
    public boolean causeFallDamage(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // Returning false means fall damage is never applied.
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide) {
            // Example: at tickCount 0, 1100, 2200 the boosts are removed; at 300, 1400 they are
            // added for 800 ticks, so the rabbit is boosted from tick 300 to 1100 of each cycle
            // and plain for ticks 0 to 299.
            int cycleTick = this.tickCount % 1100;
            if (cycleTick == 0) {
                // Removing at cycle start also clears any speed or jump effect the rabbit got from
                // another source.
                this.removeEffect(MobEffects.MOVEMENT_SPEED);
                this.removeEffect(MobEffects.JUMP);
            } else if (cycleTick == 300) {
                // Boost lasts for the rest of the cycle
                this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 800, 3));
                // Amplifier 3 is Speed IV and amplifier 0 is Jump Boost I.
                this.addEffect(new MobEffectInstance(MobEffects.JUMP, 800, 0));
            }
        }
    }

    @Override
    protected void updateInvisibilityStatus() {
        super.updateInvisibilityStatus();
        // Clearing particles after super recomputes visibility keeps the boost effects from
        // showing particles.
        this.removeEffectParticles();
    }

    @Override
    public ResourceKey<LootTable> getDefaultLootTable() {
        // Uses the vanilla rabbit's loot table key instead of one for this entity type.
        return EntityType.RABBIT.getDefaultLootTable();
    }

}
