/*
 * A husk variant whose successful melee hits swap Hunger for Slowness on living targets, with the
 * slowness lasting longer on harder difficulties.
 */
package com.ixbevik.common.entity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.level.Level;

public class Frosted extends Husk {
	public Frosted(EntityType<? extends Husk> entityType, Level level) {
		super(entityType, level);
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		boolean didHurt = super.doHurtTarget(target);
		// When the base attack reports no hurt, no effects are changed.
		if (!didHurt) {
			return false;
		}

		if (target instanceof LivingEntity livingTarget) {
			// Clears Hunger, including any the husk attack just applied, then adds level-one
			// Slowness for 40, 80 or 140 ticks (2, 4 or 7 seconds) on easy, normal or hard;
			// peaceful adds none.
			livingTarget.removeEffect(MobEffects.HUNGER);

			int durationTicks;
			switch (this.level().getDifficulty()) {
				case EASY -> durationTicks = 40;
				case NORMAL -> durationTicks = 80;
				case HARD -> durationTicks = 140;
				default -> durationTicks = 0;
			}

			if (durationTicks > 0) {
				livingTarget.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, durationTicks, 0));
			}
		}

		return true;
	}
}
