/*
 * A moobloom whose flower comes from one of five variants. The variant is held as a synced
 * entity-data string that defaults to magenta. It is saved and loaded by name, randomized in
 * finalizeSpawn unless the spawn is from breeding, and copied from the parent by the Moobloom
 * offspring code. Both the planted and dropped flower and the back-flower state read the current
 * variant.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModBlocks;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class Moomulip extends Moobloom {
    private static final String VARIANT_TAG = "MoomulipVariant";
    /**
     * Stores the variant's typeName rather than its ordinal; any name byName cannot match decodes
     * to MAGENTA.
     */
    private static final EntityDataAccessor<String> DATA_VARIANT = SynchedEntityData.defineId(Moomulip.class, EntityDataSerializers.STRING);

    public Moomulip(EntityType<? extends Moomulip> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected Block getFlowerBlock() {
        return getVariant().getFlowerBlock();
    }

    @Override
    public net.minecraft.world.level.block.state.BlockState getBackFlowerBlockState() {
        return getVariant().getBackFlowerBlockState();
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // MAGENTA holds until finalizeSpawn, breeding or loading sets another variant.
        builder.define(DATA_VARIANT, MoomulipVariant.MAGENTA.typeName);
    }

    @Override
    public void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString(VARIANT_TAG, getVariant().typeName);
    }

    @Override
    public void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing tag reads as an empty string, which byName maps to MAGENTA.
        setVariant(MoomulipVariant.byName(tag.getString(VARIANT_TAG)));
    }

    @Override
    public @Nullable net.minecraft.world.entity.SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable net.minecraft.world.entity.SpawnGroupData spawnGroupData) {
        net.minecraft.world.entity.SpawnGroupData finalizedData = super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
        // Bred offspring keep the variant inherited from the parent
        if (spawnType != MobSpawnType.BREEDING) {
            // For every non-breeding spawn, one of the five variants is picked uniformly.
            setVariant(MoomulipVariant.random(this.random));
        }
        return finalizedData;
    }

    public void setVariant(MoomulipVariant variant) {
        this.entityData.set(DATA_VARIANT, variant.typeName);
    }

    public MoomulipVariant getVariant() {
        return MoomulipVariant.byName(this.entityData.get(DATA_VARIANT));
    }

    public enum MoomulipVariant {
        /**
         * Blocks are held behind suppliers and resolved only when first asked for, not at enum
         * initialization.
         */
        MAGENTA("magenta", ModBlocks.MAGENTA_TULIP, ModBlocks.MOOMULIP_BACK_FLOWER),
        ORANGE("orange", () -> Blocks.ORANGE_TULIP, ModBlocks.MOOMULIP_ORANGE_BACK_FLOWER),
        PINK("pink", () -> Blocks.PINK_TULIP, ModBlocks.MOOMULIP_PINK_BACK_FLOWER),
        RED("red", () -> Blocks.RED_TULIP, ModBlocks.MOOMULIP_RED_BACK_FLOWER),
        WHITE("white", () -> Blocks.WHITE_TULIP, ModBlocks.MOOMULIP_WHITE_BACK_FLOWER);

        private final String typeName;
        private final java.util.function.Supplier<Block> flowerBlock;
        private final java.util.function.Supplier<Block> backFlowerBlock;

        MoomulipVariant(String typeName, java.util.function.Supplier<Block> flowerBlock, java.util.function.Supplier<Block> backFlowerBlock) {
            this.typeName = typeName;
            this.flowerBlock = flowerBlock;
            this.backFlowerBlock = backFlowerBlock;
        }

        public Block getFlowerBlock() {
            return this.flowerBlock.get();
        }

        public BlockState getBackFlowerBlockState() {
            return this.backFlowerBlock.get().defaultBlockState();
        }

        public static MoomulipVariant byName(String name) {
            // Null or blank names fall back to MAGENTA.
            if (name == null || name.isBlank()) {
                return MAGENTA;
            }

            // Matching ignores case, so "RED" finds RED; an unmatched name also falls back to
            // MAGENTA.
            String normalized = name.toLowerCase(java.util.Locale.ROOT);
            for (MoomulipVariant variant : MoomulipVariant.values()) {
                if (variant.typeName.equals(normalized)) {
                    return variant;
                }
            }
            return MAGENTA;
        }

        public static MoomulipVariant random(RandomSource random) {
            // nextInt(5) yields 0..4, giving each variant equal odds.
            return values()[random.nextInt(values().length)];
        }
    }
}
