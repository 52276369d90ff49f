/*
 * Declares a llama entity that inherits all trader llama behaviour and adds no fields or
 * overrides.
 */
package com.ixbevik.common.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.level.Level;

public class JollyLlama extends TraderLlama {
    /**
     * Passes the entity type and level unchanged to the trader llama constructor.
     */
    public JollyLlama(EntityType<? extends TraderLlama> entityType, Level level) {
        super(entityType, level);
    }
}
