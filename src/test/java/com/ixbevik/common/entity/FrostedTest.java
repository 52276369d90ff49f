/*
 * Tests the Frosted mob's melee hit on a player: a hit that lands removes Hunger and adds Slowness
 * whose length depends on the level's difficulty, and a failed hit changes neither effect. Each
 * test builds its own ServerLevel, so no state carries between tests.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FrostedTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void hitStripsHungerAndSlowsByDifficulty() {
        ServerLevel level = new ServerLevel();
        // Indexed by Difficulty.ordinal(): Peaceful expects no Slowness, Easy 40 ticks, Normal 80
        // and Hard 140.
        int[] slowTicks = {0, 40, 80, 140};
        for (Difficulty difficulty : Difficulty.values()) {
            level.setDifficulty(difficulty);
            Frosted frosted = ModEntityTypes.FROSTED.get().create(level);
            Player player = new Player(level);
            player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 600));
            assertTrue(frosted.doHurtTarget(player));
            assertFalse(player.hasEffect(MobEffects.HUNGER));
            MobEffectInstance slowness = player.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
            // A missing Slowness effect counts as 0, so the Peaceful case passes only if no
            // Slowness is added at all.
            assertEquals(slowTicks[difficulty.ordinal()], slowness == null ? 0 : slowness.getDuration());
        }
    }

    @Test
    void failedHitLeavesEffectsAlone() {
        ServerLevel level = new ServerLevel();
        Frosted frosted = ModEntityTypes.FROSTED.get().create(level);
        Player player = new Player(level);
        player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 600));
        // With health at 0 the hit is expected to fail, and the player's Hunger must then survive.
        player.setHealth(0.0F);
        assertFalse(frosted.doHurtTarget(player));
        assertTrue(player.hasEffect(MobEffects.HUNGER));
        assertNull(player.getEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }
}
