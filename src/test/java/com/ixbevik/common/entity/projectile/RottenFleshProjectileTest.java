package com.ixbevik.common.entity.projectile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.entity.LobberDrowned;
import com.ixbevik.common.entity.LobberZombie;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RottenFleshProjectileTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void hitDealsTwoAndAddsNauseaByDifficultyAndSlowness() {
        ServerLevel level = new ServerLevel();
        LobberZombie zombie = ModEntityTypes.LOBBER_ZOMBIE.get().create(level);
        for (Difficulty difficulty : new Difficulty[] {Difficulty.EASY, Difficulty.NORMAL, Difficulty.HARD}) {
            level.setDifficulty(difficulty);
            RottenFleshProjectile flesh = new RottenFleshProjectile(level, zombie);
            level.addFreshEntity(flesh);
            Player player = new Player(level);
            flesh.onHit(new EntityHitResult(player));
            assertEquals(18.0F, player.getHealth());
            assertSame(zombie, player.getLastHurtByMob());
            assertEquals(difficulty.getId() - 1, player.getEffect(MobEffects.CONFUSION).getAmplifier());
            assertEquals(70, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration());
            assertTrue(flesh.isRemoved());
        }
    }

    @Test
    void bothFleshKindsPassThroughZombies() {
        ServerLevel level = new ServerLevel();
        LobberDrowned drowned = ModEntityTypes.LOBBER_DROWNED.get().create(level);
        RottenFleshProjectile flesh = new RottenFleshProjectile(level, drowned);
        DrownedRottenFleshProjectile drownedFlesh = new DrownedRottenFleshProjectile(level, drowned);
        Player player = new Player(level);
        for (Entity zombie : new Entity[] {EntityType.ZOMBIE.create(level), EntityType.DROWNED.create(level)}) {
            assertFalse(flesh.canHitEntity(zombie));
            assertFalse(drownedFlesh.canHitEntity(zombie));
        }
        assertTrue(flesh.canHitEntity(player));
        assertTrue(drownedFlesh.canHitEntity(player));
    }

    @Test
    void melonSeedHitsLightlyAndBreaks() {
        ServerLevel level = new ServerLevel();
        MelonSeedProjectile seed = new MelonSeedProjectile(level, ModEntityTypes.MELON_GOLEM.get().create(level));
        level.addFreshEntity(seed);
        Player player = new Player(level);
        seed.onHit(new EntityHitResult(player));
        assertEquals(19.0F, player.getHealth());
        assertTrue(seed.isRemoved());
    }
}
