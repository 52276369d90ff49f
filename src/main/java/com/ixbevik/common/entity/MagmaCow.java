/*
 * A cow for nether terrain with two variants. The variant is kept as a synced name string and
 * saved to NBT under its own key. Non-breeding spawns pick it at random, and bred calves take it
 * from a randomly chosen parent. The cow spawns only on basalt, blackstone, netherrack or magma
 * blocks and prefers walking on them. It is fire immune, sensitive to water, tempted and bred with
 * magma cream, and shows lava particles on the client while moving.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModSounds;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public class MagmaCow extends Cow {
    /**
     * The variant is stored by name. Any unknown name reads back as MAGMA through byName.
     */
    private static final EntityDataAccessor<String> DATA_VARIANT = SynchedEntityData.defineId(MagmaCow.class, EntityDataSerializers.STRING);
    private static final String VARIANT_TAG = "MagmaCowVariant";

    public MagmaCow(EntityType<? extends Cow> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_VARIANT, MagmaCowVariant.MAGMA.typeName);
    }

    public void setVariant(MagmaCowVariant variant) {
        this.entityData.set(DATA_VARIANT, variant.typeName);
    }

    public MagmaCowVariant getVariant() {
        // Decodes the synced name. A string that does not match a variant yields MAGMA.
        return MagmaCowVariant.byName(this.entityData.get(DATA_VARIANT));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Saves the decoded variant's name, so an unrecognized synced string is written out as
        // "magma".
        tag.putString(VARIANT_TAG, this.getVariant().typeName);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing or non-string key keeps the current variant.
        if (tag.contains(VARIANT_TAG, Tag.TAG_STRING)) {
            // Matching ignores case: "ASHEN" loads ASHEN and an unknown string loads MAGMA.
            this.setVariant(MagmaCowVariant.byName(tag.getString(VARIANT_TAG)));
        }
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        SpawnGroupData finalizedData = super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
        // Breeding spawns keep their current variant. Every other spawn reason rolls uniformly
        // over the variants.
        if (spawnType != MobSpawnType.BREEDING) {
            this.setVariant(MagmaCowVariant.random(this.random));
        }
        return finalizedData;
    }

    @Override
    public MagmaCow getBreedOffspring(ServerLevel level, AgeableMob ageableMob) {
        // create may return null, and that null is returned as is.
        MagmaCow child = ModEntityTypes.MAGMA_COW.get().create(level);
        // If the partner is not a MagmaCow, the calf keeps the default MAGMA variant.
        if (child != null && ageableMob instanceof MagmaCow otherParent) {
            // Each parent's variant has a 50% chance of being passed to the calf.
            MagmaCowVariant parentVariant = this.random.nextBoolean() ? this.getVariant() : otherParent.getVariant();
            child.setVariant(parentVariant);
        }
        return child;
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public boolean isSensitiveToWater() {
        return true;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Despawning depends only on the persistence flag, not on the player distance passed in.
        return !this.isPersistenceRequired();
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.MAGMA_CREAM);
    }

    @Override
    public ResourceKey<LootTable> getDefaultLootTable() {
        // Uses the mod's own loot table instead of the cow's.
        return ResourceKey.create(
                Registries.LOOT_TABLE,
                ResourceLocation.fromNamespaceAndPath("ixbevik", "entities/magma_cow")
        );
    }

    /**
     * Only the block directly below is checked. Spawn reason, light and randomness play no part.
     */
    public static boolean checkMagmaCowSpawnRules(EntityType<? extends Cow> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        BlockState blockState = level.getBlockState(pos.below());
        return blockState.is(Blocks.BASALT) || blockState.is(Blocks.BLACKSTONE) || blockState.is(Blocks.NETHERRACK) || blockState.is(Blocks.MAGMA_BLOCK);
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        BlockState blockState = level.getBlockState(pos.below());
        // The four spawn blocks score 10 as walk targets. Any other block gets the inherited cow
        // score.
        if (blockState.is(Blocks.BASALT) || blockState.is(Blocks.BLACKSTONE) || blockState.is(Blocks.NETHERRACK) || blockState.is(Blocks.MAGMA_BLOCK)) {
            return 10.0F;
        }
        return super.getWalkTargetValue(pos, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Replaces the inherited tempt goal with one for magma cream. Removal must come first
        // because the new goal is also a TemptGoal.
        this.goalSelector.getAvailableGoals().removeIf(wrappedGoal -> wrappedGoal.getGoal() instanceof TemptGoal);
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.25D, Ingredient.of(Items.MAGMA_CREAM), false));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // Half of the ambient sounds are the custom one; the rest fall back to the cow's.
        return this.random.nextBoolean() ? ModSounds.MAGMA_COW_AMBIENT.get() : super.getAmbientSound();
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockIn) {
        this.playSound(ModSounds.MAGMA_COW_STEP.get(), 0.15F, 0.6F);
    }

    @Override
    public float getVoicePitch() {
        // Gives a low voice pitch between 0.4 and 0.8.
        return (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 0.6F;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // On the client only, while speed is above 0.1 per tick (squared length 0.01), about one
        // tick in three spawns a lava particle at the feet, within the bounding box width.
        if (this.level().isClientSide && this.getDeltaMovement().lengthSqr() > 0.01D && this.random.nextInt(3) == 0) {
            double x = this.getX() + (this.random.nextDouble() - 0.5D) * this.getBbWidth();
            double y = this.getY();
            double z = this.getZ() + (this.random.nextDouble() - 0.5D) * this.getBbWidth();
            this.level().addParticle(ParticleTypes.LAVA, x, y, z, 0.0D, 0.0D, 0.0D);
        }
    }

    public enum MagmaCowVariant {
        MAGMA("magma"),
        ASHEN("ashen");

        public final String typeName;

        MagmaCowVariant(String typeName) {
            this.typeName = typeName;
        }

        public static MagmaCowVariant byName(String name) {
            // Null or blank names return MAGMA instead of failing.
            if (name == null || name.isBlank()) {
                return MAGMA;
            }
            final String normalized = name.toLowerCase(Locale.ROOT);
            for (MagmaCowVariant variant : values()) {
                if (variant.typeName.equals(normalized)) {
                    return variant;
                }
            }
            return MAGMA;
        }

        public static MagmaCowVariant random(RandomSource random) {
            // Uniform pick over all declared variants.
            return values()[random.nextInt(values().length)];
        }
    }
}
