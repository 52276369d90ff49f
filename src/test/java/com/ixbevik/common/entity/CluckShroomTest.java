/*
 * Checks that two cluck shrooms fed wheat seeds by a player can mate, and that their offspring is
 * another cluck shroom. Both feedings come from one two-seed stack in the player's main hand.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CluckShroomTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void cluckShroomsFedSeedsBreedCluckShrooms() {
        ServerLevel level = new ServerLevel();
        CluckShroom hen = ModEntityTypes.CLUCK_SHROOM.get().create(level);
        CluckShroom rooster = ModEntityTypes.CLUCK_SHROOM.get().create(level);
        Player player = new Player(level);
        // Two seeds, one for each bird.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT_SEEDS, 2));
        hen.interact(player, InteractionHand.MAIN_HAND);
        rooster.interact(player, InteractionHand.MAIN_HAND);
        assertTrue(hen.canMate(rooster));
        // Asking for the offspring directly checks its type without ticking the pair through
        // breeding.
        assertInstanceOf(CluckShroom.class, hen.getBreedOffspring(level, rooster));
    }
}
