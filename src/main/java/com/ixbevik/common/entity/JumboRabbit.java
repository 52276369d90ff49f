/*
 * A heavier rabbit type with 10 health, a one-block step height, its own ambient, hurt and hop
 * sounds, and fixed melee damage. Its spawn rule accepts a wider set of ground blocks than
 * animal-spawnable blocks alone. After the base spawn setup, finalizeSpawn replaces the rabbit
 * variant with one chosen from the biome. Offspring come from the jumbo entity type whatever the
 * mate.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class JumboRabbit extends Rabbit {
    public JumboRabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    @Override
    public Rabbit getBreedOffspring(ServerLevel level, AgeableMob mate) {
        // The mate is ignored and no variant is set on the baby; create can return null.
        return ModEntityTypes.JUMBO_RABBIT.get().create(level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // STEP_HEIGHT 1.0 lets it walk up full blocks without jumping.
        return Rabbit.createAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.325).add(Attributes.STEP_HEIGHT, 1.0);
    }

    public static boolean checkJumboSpawnRules(EntityType<JumboRabbit> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Spawn types that ignore light requirements skip the brightness check.
        boolean validLight = MobSpawnType.ignoresLightRequirements(spawnType) || isBrightEnoughToSpawn(level, pos);
        BlockState state = level.getBlockState(pos.below());
        // Any one of the five block groups qualifies, so sand, terracotta or clay below the
        // position passes even outside the animal and rabbit tags.
        boolean isHabitableBlock = state.is(BlockTags.ANIMALS_SPAWNABLE_ON) ||
                    state.is(BlockTags.RABBITS_SPAWNABLE_ON) ||
                    state.is(BlockTags.TERRACOTTA) ||
                    state.is(BlockTags.SAND) ||
                    state.is(Blocks.CLAY);
        return isHabitableBlock && validLight;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // Calling super first lets the biome choice below overwrite the variant the base rabbit
        // picked.
        SpawnGroupData data = super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);

        // Pick the variant based on the current biome
        Holder<Biome> biome = level.getBiome(this.blockPosition());
        
        // Dark forest gives BLACK, snowy taiga or snowy plains give WHITE, and every other biome,
        // desert included, gives BROWN.
        if (biome.is(Biomes.DARK_FOREST)) {
            this.setVariant(Variant.BLACK);
        } else if (biome.is(Biomes.SNOWY_TAIGA) || biome.is(Biomes.SNOWY_PLAINS)) {
            this.setVariant(Variant.WHITE);
        } else {
            this.setVariant(Variant.BROWN);
        }
        
        return data;
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        // finalizeSpawn never assigns EVIL, so this branch runs only if the variant is set some
        // other way.
        if (this.getVariant() == Variant.EVIL) {
            // The pitch is 1.0 plus up to 0.2 either way, since the difference of two random
            // floats lies between -1 and 1.
            this.playSound(SoundEvents.RABBIT_ATTACK, 1.0F, (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
            return entity.hurt(this.damageSources().mobAttack(this), 9.0F);
        } else {
            return entity.hurt(this.damageSources().mobAttack(this), 5.0F); // 2.5 hearts per hit
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.JUMBO_RABBIT_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return ModSounds.JUMBO_RABBIT_HURT.get();
    }

    @Override
    public SoundEvent getJumpSound() {
        return ModSounds.JUMBO_RABBIT_HOP.get();
    }
}
