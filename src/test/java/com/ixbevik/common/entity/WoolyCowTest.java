/*
 * Tests the wooly cow's wool. Shearing by a player or through the BLOCKS sound source drops wool
 * that matches the variant, and a saved regrowth timer brings the wool back. In breeding with
 * plain cows, only two wooly parents give a wooly calf. Cows stand at (0.5, 64, 0.5), and
 * assertWool checks the item drops around that point.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WoolyCowTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * Sets the variant before the cow is added to the level.
     */
    static WoolyCow cow(ServerLevel level, WoolyCow.WoolyCowVariant variant) {
        WoolyCow cow = ModEntityTypes.WOOLY_COW.get().create(level);
        cow.moveTo(0.5, 64, 0.5, 0, 0);
        cow.setVariant(variant);
        level.addFreshEntity(cow);
        return cow;
    }

    static void assertWool(ServerLevel level, Item wool) {
        // Accepts every item entity in the box; there must be 1 to 3 drops, all of the given wool.
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(-3, 60, -3, 3, 70, 3), e -> true);
        assertTrue(drops.size() >= 1 && drops.size() <= 3);
        drops.forEach(drop -> assertTrue(drop.getItem().is(wool)));
    }

    @Test
    void shearsTakeUmbraWoolOnceUntilItRegrows() {
        ServerLevel level = new ServerLevel();
        WoolyCow cow = cow(level, WoolyCow.WoolyCowVariant.UMBRA);
        Player player = new Player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        assertEquals(InteractionResult.SUCCESS, cow.interact(player, InteractionHand.MAIN_HAND));
        assertTrue(cow.isSheared());
        assertWool(level, Items.BLACK_WOOL);
        // A sheared cow answers CONSUME, and the drops still pass the same check.
        assertEquals(InteractionResult.CONSUME, cow.interact(player, InteractionHand.MAIN_HAND));
        assertWool(level, Items.BLACK_WOOL);

        // The regrowth timer is saved: one tick left regrows the wool on the next step.
        CompoundTag tag = new CompoundTag();
        cow.addAdditionalSaveData(tag);
        // A freshly sheared cow saves a WoolGrowTimer between 1200 and 12000 ticks; writing 1 and
        // reading it back makes the next aiStep regrow the wool without changing the variant.
        assertTrue(tag.getInt("WoolGrowTimer") >= 1200 && tag.getInt("WoolGrowTimer") <= 12000);
        tag.putInt("WoolGrowTimer", 1);
        cow.readAdditionalSaveData(tag);
        cow.aiStep();
        assertFalse(cow.isSheared());
        assertEquals(WoolyCow.WoolyCowVariant.UMBRA, cow.getVariant());
    }

    @Test
    void dispenserShearingDropsBrownWool() {
        ServerLevel level = new ServerLevel();
        WoolyCow cow = cow(level, WoolyCow.WoolyCowVariant.BROWN);
        // Shearing through shear with the BLOCKS source needs no player and drops brown wool for
        // the brown variant.
        cow.shear(SoundSource.BLOCKS);
        assertTrue(cow.isSheared());
        assertWool(level, Items.BROWN_WOOL);
    }

    @Test
    void breedsWithPlainCowsButOnlyTwoWoolyParentsGiveAWoolyCalf() {
        ServerLevel level = new ServerLevel();
        WoolyCow cow = cow(level, WoolyCow.WoolyCowVariant.UMBRA);
        WoolyCow bull = cow(level, WoolyCow.WoolyCowVariant.UMBRA);
        Cow plain = EntityType.COW.create(level);
        Player player = new Player(level);
        // Three wheat, one per animal, puts each animal in love mode; the plain cow is fed while
        // outside the level.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT, 3));
        for (Cow animal : List.of(cow, bull, plain)) {
            animal.interact(player, InteractionHand.MAIN_HAND);
        }
        assertTrue(cow.canMate(plain));
        assertTrue(cow.canMate(bull));
        // A plain mate gives a vanilla Cow, checked by exact class, while two umbra parents give a
        // wooly calf that keeps the umbra variant.
        assertEquals(Cow.class, cow.getBreedOffspring(level, plain).getClass());
        WoolyCow calf = (WoolyCow) cow.getBreedOffspring(level, bull);
        assertEquals(WoolyCow.WoolyCowVariant.UMBRA, calf.getVariant());
    }
}
