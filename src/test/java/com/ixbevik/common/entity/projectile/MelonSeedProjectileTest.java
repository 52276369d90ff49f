/*
 * Checks that a seed projectile launched by a melon golem carries the melon seed item, takes
 * exactly one point of health from a zombie it hits, and is removed after the hit.
 */
package com.ixbevik.common.entity.projectile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MelonSeedProjectileTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void seedHitsLightlyAndBreaks() {
        ServerLevel level = new ServerLevel();
        Zombie zombie = EntityType.ZOMBIE.create(level);
        MelonSeedProjectile seed = new MelonSeedProjectile(level, ModEntityTypes.MELON_GOLEM.get().create(level));
        assertTrue(seed.getItem().is(ModItems.MELON_SEED_PROJECTILE.get()));
        seed.onHit(new EntityHitResult(zombie));
        // The zombie starts at full health, so its health must be its maximum less one.
        assertEquals(zombie.getMaxHealth() - 1.0F, zombie.getHealth());
        assertTrue(seed.isRemoved());
    }
}
