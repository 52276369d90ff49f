/*
 * Exercises the skeleton wolf in a ServerLevel that each test builds for itself. It covers the
 * night howl that buffs nearby bone spiders and then starts a cooldown, and sun burning that is
 * held off first by a helmet and then by body armour that wears down. It also covers putting
 * armour on and shearing it off, and despawning on peaceful. The shared helper places every wolf
 * at the origin, and the tests drive it by calling tick directly, so all timings below count those
 * calls.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SkeletonWolfTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * Adds the wolf to the level, then moves it to (0, 64, 0); the spider offsets of 3 blocks and
     * the drop search box are measured from that point.
     */
    private static SkeletonWolf wolf(ServerLevel level) {
        SkeletonWolf wolf = ModEntityTypes.SKELETON_WOLF.get().create(level);
        level.addFreshEntity(wolf);
        wolf.setPos(0.0, 64.0, 0.0);
        return wolf;
    }

    /**
     * Advances only the wolf through its own tick, so other entities in the level, such as the
     * spiders, are not ticked.
     */
    private static void tick(SkeletonWolf wolf, int ticks) {
        for (int i = 0; i < ticks; i++) {
            wolf.tick();
        }
    }

    @Test
    void howlBuffsNearbyMonstersByDifficultyThenCoolsDown() {
        ServerLevel level = new ServerLevel();
        level.setDifficulty(Difficulty.HARD);
        // Day time 18000 is midnight, which keeps sunlight out of this test.
        level.setDayTime(18000L);
        SkeletonWolf wolf = wolf(level);
        List<BoneSpider> monsters = List.of(ModEntityTypes.BONE_SPIDER.get().create(level), ModEntityTypes.BONE_SPIDER.get().create(level));
        monsters.forEach(level::addFreshEntity);
        monsters.get(0).setPos(3.0, 64.0, 0.0);
        monsters.get(1).setPos(0.0, 64.0, 3.0);
        // The wolf is given a player target before ticking, and with it set the howl starts on the
        // very first tick.
        wolf.setTarget(new Player(level));

        tick(wolf, 1);
        assertTrue(wolf.isHowling());
        // Through tick 39 the buff has not landed, so it lands on exactly the 40th tick after the
        // howl began.
        tick(wolf, 38);
        assertFalse(monsters.get(0).hasEffect(MobEffects.DAMAGE_BOOST));
        tick(wolf, 1);
        // On HARD each spider 3 blocks away gets Speed with amplifier 1 and Strength lasting 240
        // ticks.
        for (BoneSpider monster : monsters) {
            assertEquals(1, monster.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
            assertEquals(240, monster.getEffect(MobEffects.DAMAGE_BOOST).getDuration());
        }
        // Tick 41 ends the howl and sets the cooldown to 700; tick 42 shows it falls by one per
        // tick and that the howl does not restart while it runs.
        tick(wolf, 1);
        assertFalse(wolf.isHowling());
        assertEquals(700, wolf.howlCooldown);
        tick(wolf, 1);
        assertFalse(wolf.isHowling());
        assertEquals(699, wolf.howlCooldown);
    }

    @Test
    void sunBurnsABareWolfUntilArmourWearsOut() {
        ServerLevel level = new ServerLevel();
        // One tick at night leaves the wolf unburnt, so the burning later on comes from daylight.
        level.setDayTime(18000L);
        SkeletonWolf wolf = wolf(level);
        tick(wolf, 1);
        assertFalse(wolf.isOnFire());

        // Day time 1000 is early morning, with the sun up.
        level.setDayTime(1000L);
        ItemStack armour = new ItemStack(Items.WOLF_ARMOR);
        wolf.setItemSlot(EquipmentSlot.BODY, armour);
        // A helmet shields first, so the armour takes no wear while one is worn.
        wolf.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.CARVED_PUMPKIN));
        tick(wolf, 20);
        assertFalse(wolf.isOnFire());
        assertEquals(0, armour.getDamageValue());
        wolf.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // In daylight with no helmet the armour wears each tick, and the wolf must stay unburnt
        // while any is left; the 1000 cap ends the loop so the next assert fails instead of the
        // test hanging.
        for (int i = 0; i < 1000 && wolf.hasArmor(); i++) {
            assertFalse(wolf.isOnFire());
            tick(wolf, 1);
        }
        assertFalse(wolf.hasArmor());
        // With the armour gone, one more daylight tick sets the wolf on fire.
        tick(wolf, 1);
        assertTrue(wolf.isOnFire());
    }

    @Test
    void armourIsPutOnWithTheItemAndShornOffWithShears() {
        ServerLevel level = new ServerLevel();
        SkeletonWolf wolf = wolf(level);
        Player player = new Player(level);
        // A stack of 2 shows that fitting the armour takes exactly one item from the hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WOLF_ARMOR, 2));
        assertTrue(wolf.interact(player, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(wolf.hasArmor());
        assertEquals(1, player.getMainHandItem().getCount());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        assertTrue(wolf.interact(player, InteractionHand.MAIN_HAND).consumesAction());
        assertFalse(wolf.hasArmor());
        // Shearing costs the shears one point of durability and drops the armour as an item entity
        // near the wolf.
        assertEquals(1, player.getMainHandItem().getDamageValue());
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 5));
        assertTrue(drops.get(0).getItem().is(Items.WOLF_ARMOR));
    }

    @Test
    void skeletonWolfLeavesAPeacefulWorld() {
        ServerLevel level = new ServerLevel();
        SkeletonWolf wolf = wolf(level);
        // On the level's starting difficulty checkDespawn keeps the wolf; after switching to
        // PEACEFUL the same call removes it.
        wolf.checkDespawn();
        assertFalse(wolf.isRemoved());
        level.setDifficulty(Difficulty.PEACEFUL);
        wolf.checkDespawn();
        assertTrue(wolf.isRemoved());
    }
}
