/*
 * Tests the viler witch's defences and its two attacks. It is immune to poison and instant harm,
 * and to hits from witches, magic and its own potions. When hit it may flee behind a blindness
 * potion, turn invisible and teleport away, and it can spin to throw three rings of lingering
 * potions that knock its target back. The witch stands at (0.5, 64, 0.5), and thrown potions are
 * gathered through the AREA box and read with the contents helper.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VilerWitchTest {
    /**
     * Large enough to hold every potion thrown from around the origin.
     */
    private static final AABB AREA = new AABB(-30, 0, -30, 30, 128, 30);

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    static VilerWitch witch(ServerLevel level) {
        VilerWitch witch = ModEntityTypes.VILER_WITCH.get().create(level);
        witch.moveTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(witch);
        return witch;
    }

    static PotionContents contents(ThrownPotion potion) {
        // Reads the potion contents component of the thrown item.
        return potion.getItem().get(DataComponents.POTION_CONTENTS);
    }

    @Test
    void ignoresPoisonHarmingWitchesAndItsOwnPotions() {
        ServerLevel level = new ServerLevel();
        VilerWitch witch = witch(level);
        assertFalse(witch.canBeAffected(new MobEffectInstance(MobEffects.POISON, 100)));
        assertFalse(witch.canBeAffected(new MobEffectInstance(MobEffects.HARM, 1)));
        assertTrue(witch.canBeAffected(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100)));
        // Attacks from a vanilla witch, magic damage and a potion the witch itself threw all
        // return false and leave its health at maximum.
        assertFalse(witch.hurt(level.damageSources().mobAttack(EntityType.WITCH.create(level)), 4.0F));
        assertFalse(witch.hurt(level.damageSources().magic(), 4.0F));
        assertFalse(witch.hurt(level.damageSources().thrown(new ThrownPotion(level, witch), null), 4.0F));
        assertEquals(witch.getMaxHealth(), witch.getHealth());
    }

    @Test
    void fleeThrowsBlindnessCoverThenTeleportsAway() {
        ServerLevel level = new ServerLevel();
        // A 25 by 25 smooth stone floor at y 63 gives the teleport solid ground to land on.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
            }
        }
        VilerWitch witch = witch(level);
        Zombie zombie = EntityType.ZOMBIE.create(level);
        // The zombie stands west of the witch and is never added to the level; it serves only as
        // the damage source and the point to flee from.
        zombie.moveTo(-2.5, 64, 0.5, 0, 0);
        // Each landed hit has a 35% chance to start a flee.
        for (int i = 0; i < 100 && level.getEntitiesOfClass(ThrownPotion.class, AREA).isEmpty(); i++) {
            // Zero damage keeps the witch alive while still counting as a landed hit; at 35% per
            // hit, 100 hits without a flee has odds of 0.65^100, about 2 in 10^19.
            assertTrue(witch.hurt(level.damageSources().mobAttack(zombie), 0.0F));
        }
        // Only the cover potion is thrown, with Blindness among its custom effects, and the witch
        // gains Speed with amplifier 1.
        List<ThrownPotion> cover = level.getEntitiesOfClass(ThrownPotion.class, AREA);
        assertEquals(1, cover.size());
        assertTrue(contents(cover.get(0)).customEffects().stream().anyMatch(e -> e.getEffect() == MobEffects.BLINDNESS));
        assertEquals(1, witch.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());

        for (int i = 0; i < 20; i++) {
            witch.tick();
        }
        // Invisibility is active after 20 ticks, and the following tick performs the teleport.
        assertTrue(witch.hasEffect(MobEffects.INVISIBILITY));
        witch.tick();
        // The teleport goes about 8 blocks straight away from the attacker.
        assertTrue(witch.getX() > 6.0, "x " + witch.getX());
        // Y stays at 64 because the floor at 63 covers the landing area.
        assertEquals(64.0, witch.getY());
    }

    @Test
    void spinDropsThreeRingsOfLingeringPotionsAndPushesAway() {
        ServerLevel level = new ServerLevel();
        VilerWitch witch = witch(level);
        Player player = new Player(level);
        player.moveTo(2.5, 64, 0.5, 0, 0);
        level.addFreshEntity(player);
        witch.setTarget(player);
        // Eighty ticks with a player target 2 blocks east are enough for the whole spin.
        for (int i = 0; i < 80; i++) {
            witch.tick();
        }
        Map<Holder<Potion>, Long> rings = level.getEntitiesOfClass(ThrownPotion.class, AREA).stream()
                .collect(Collectors.groupingBy(p -> contents(p).potion().orElseThrow(), Collectors.counting()));
        // Each ring holds 5 potions, one ring each of strong slowness, strong harming and strong
        // poison; orElseThrow fails the test if any thrown potion has no base potion.
        assertEquals(Map.of(Potions.STRONG_SLOWNESS, 5L, Potions.STRONG_HARMING, 5L, Potions.STRONG_POISON, 5L), rings);
        // The player, east of the witch, is pushed further east.
        assertTrue(player.getDeltaMovement().x > 0.0);
    }
}
