/*
 * Checks the rotten flesh that a lobber zombie throws at a player on hard difficulty. The thrown
 * entity is found beside the zombie that threw it. It must not be able to hit a plain zombie but
 * must be able to hit the player. A direct hit must cost two health, apply nausea and slowness,
 * and remove the projectile.
 */
package com.ixbevik.common.entity.projectile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.entity.LobberZombie;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RottenFleshProjectileTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void fleshHurtsNauseatesBySlowsAndPassesThroughZombies() {
        ServerLevel level = new ServerLevel();
        // The damage, effect amplifier and durations asserted below are checked only at hard
        // difficulty.
        level.setDifficulty(Difficulty.HARD);
        LobberZombie zombie = ModEntityTypes.LOBBER_ZOMBIE.get().create(level);
        zombie.moveTo(0.5, 64, 0.5, 0, 0);
        Player player = new Player(level);
        player.moveTo(10.5, 64, 0.5, 0, 0);
        zombie.performRangedAttack(player, 1.0F);
        // The box around the zombie at the origin excludes the player at x 10.5, so the entity
        // found there is the projectile just thrown.
        RottenFleshProjectile flesh = level.getEntitiesOfClass(RottenFleshProjectile.class, new AABB(-5, 60, -5, 5, 70, 5)).get(0);
        assertFalse(flesh.canHitEntity(EntityType.ZOMBIE.create(level)));
        assertTrue(flesh.canHitEntity(player));

        flesh.onHit(new EntityHitResult(player));
        // A player starts at 20 health, so 18 means the hit dealt two points.
        assertEquals(18.0F, player.getHealth());
        MobEffectInstance nausea = player.getEffect(MobEffects.CONFUSION);
        // Amplifier 2 is nausea level III. Its 140 ticks last seven seconds at 20 ticks per
        // second, and slowness lasts half as long.
        assertEquals(2, nausea.getAmplifier());
        assertEquals(140, nausea.getDuration());
        assertEquals(70, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration());
        assertTrue(flesh.isRemoved());
    }
}
