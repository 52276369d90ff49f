/*
 * Harmful effect coloured 0xD9F4FF whose m_6584_ returns true for any duration and amplifier, and
 * whose m_6742_ raises the entity's m_146888_ value to at least 140.
 */
package com.ixbevik.common.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class StrayFreezeEffect extends MobEffect {
    public StrayFreezeEffect() {
        super(MobEffectCategory.HARMFUL, 0xD9F4FF);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Never lowers the value: 60 becomes 140, while 200 stays 200.
        entity.m_146917_(Math.max(entity.m_146888_(), 140));
    }
}
