/*
 * Tests how the wooly wolf handles dye and shears. A dye recolours it and uses one item unless the
 * wolf already has that colour. Shears drop string and mark it sheared, and once sheared it takes
 * neither dye nor another shearing. The helper puts the given stack in the player's main hand and
 * passes it to interact.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WoolyWolfTest {
    /**
     * Dye items built directly with their colour, for use only in this test.
     */
    private static final Item RED_DYE = new DyeItem(DyeColor.RED, new Item.Properties());
    private static final Item BLUE_DYE = new DyeItem(DyeColor.BLUE, new Item.Properties());

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    private static InteractionResult use(WoolyWolf wolf, Player player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return wolf.interact(player, InteractionHand.MAIN_HAND);
    }

    @Test
    void dyeColoursAndShearsShearTheWoolyWolf() {
        ServerLevel level = new ServerLevel();
        WoolyWolf wolf = ModEntityTypes.WOOLY_WOLF.get().create(level);
        level.addFreshEntity(wolf);
        wolf.setPos(0.0, 64.0, 0.0);
        Player player = new Player(level);
        // A new wooly wolf starts out white.
        assertEquals(DyeColor.WHITE, wolf.getColor());
        ItemStack dye = new ItemStack(RED_DYE, 2);
        assertTrue(use(wolf, player, dye).consumesAction());
        assertEquals(DyeColor.RED, wolf.getColor());
        assertEquals(1, dye.getCount());
        // The same colour again is not taken.
        use(wolf, player, dye);
        assertEquals(1, dye.getCount());

        ItemStack shears = new ItemStack(Items.SHEARS);
        assertEquals(InteractionResult.SUCCESS, use(wolf, player, shears));
        assertTrue(wolf.isSheared());
        // Shearing costs one point of durability and drops 3 to 6 string around the wolf.
        assertEquals(1, shears.getDamageValue());
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 5));
        assertTrue(drops.size() >= 3 && drops.size() <= 6);
        assertTrue(drops.stream().allMatch(drop -> drop.getItem().is(Items.STRING)));

        // A sheared wolf takes no dye and gives no more string.
        assertEquals(InteractionResult.CONSUME, use(wolf, player, shears));
        // Blue dye leaves the colour red, and the drop count and shears damage stay as they were
        // after the first shear.
        use(wolf, player, new ItemStack(BLUE_DYE));
        assertEquals(DyeColor.RED, wolf.getColor());
        assertEquals(drops.size(), level.getEntitiesOfClass(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 5)).size());
        assertEquals(1, shears.getDamageValue());
    }
}
