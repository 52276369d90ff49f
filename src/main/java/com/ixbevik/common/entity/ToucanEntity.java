package com.ixbevik.common.entity;

import com.ixbevik.common.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/**
 * Parrot subclass with its own ambient and wing-flap sounds. It spawns where parrots may, and
 * its spawn placement reads the leaf-inclusive heightmap, so tree canopies count as ground.
 */
public class ToucanEntity extends Parrot {
	private float nextFlap = 1.0F;

	public ToucanEntity(EntityType<? extends ToucanEntity> type, Level level) {
		super(type, level);
	}

	@Override
	public SoundEvent getAmbientSound() {
		return ModSounds.TOUCAN_AMBIENT.get();
	}

	@Override
	protected boolean isFlapping() {
		return this.flyDist > this.nextFlap;
	}

	@Override
	protected void onFlap() {
		this.playSound(ModSounds.TOUCAN_FLY.get(), 0.15F, 1.0F);
		this.nextFlap = this.flyDist + this.flapSpeed / 2.0F;
	}

	public static boolean checkToucanSpawnRules(
		EntityType<ToucanEntity> type,
		LevelAccessor level,
		MobSpawnType spawnType,
		BlockPos pos,
		RandomSource random
	) {
		return level.getBlockState(pos.below()).is(BlockTags.PARROTS_SPAWNABLE_ON)
			&& isBrightEnoughToSpawn(level, pos);
	}
}
