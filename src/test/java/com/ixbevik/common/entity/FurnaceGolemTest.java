/*
 * Checks the furnace golem in several ways. It keeps a light block at its feet, level 10 when idle
 * and 14 with the furnace active, and that light follows it and is cleared on discard. It burns
 * nearby hostiles but not creepers, and its hit turns the furnace on and lifts the target. Iron
 * ingots repair it, and fire cannot harm it. The golem helper spawns each golem at the centre of
 * block 0,64,0, so the light checks read that block.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FurnaceGolemTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    static FurnaceGolem golem(ServerLevel level) {
        FurnaceGolem golem = ModEntityTypes.FURNACE_GOLEM.get().create(level);
        golem.moveTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(golem);
        return golem;
    }

    static int lightAt(ServerLevel level, BlockPos pos) {
        // Returns the LIGHT block's LEVEL property, or 0 for any other block, so a removed light
        // reads as 0.
        return level.getBlockState(pos).is(Blocks.LIGHT) ? level.getBlockState(pos).getValue(LightBlock.LEVEL) : 0;
    }

    @Test
    void activeFurnaceBurnsEnemiesButNotCreepersAndLightsItsFeet() {
        ServerLevel level = new ServerLevel();
        FurnaceGolem golem = golem(level);
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(2.5, 64, 0.5, 0, 0);
        level.addFreshEntity(zombie);
        Creeper creeper = EntityType.CREEPER.create(level);
        creeper.moveTo(-1.5, 64, 0.5, 0, 0);
        level.addFreshEntity(creeper);
        BlockPos feet = new BlockPos(0, 64, 0);
        // Five idle ticks. The later loops continue the counter, 5 to 19 and then 20 to 24, so the
        // indices show the running total of 25 ticks.
        for (int i = 0; i < 5; i++) {
            golem.tick();
        }
        assertEquals(10, lightAt(level, feet));
        // Turning the furnace on raises the light to 14 at once, before any further tick.
        golem.setFurnaceActive(true);
        assertEquals(14, lightAt(level, feet));
        for (int i = 5; i < 20; i++) {
            golem.tick();
        }
        // After fifteen active ticks, the zombie two blocks east must be at exactly 14 health and
        // burning, while the creeper two blocks west is untouched.
        assertEquals(14.0F, zombie.getHealth());
        assertTrue(zombie.isOnFire());
        assertEquals(creeper.getMaxHealth(), creeper.getHealth());
        assertFalse(creeper.isOnFire());

        // The light follows the golem and leaves no block behind.
        golem.moveTo(5.5, 64, 0.5, 0, 0);
        for (int i = 20; i < 25; i++) {
            golem.tick();
        }
        // Five ticks after the move, the old block holds no light and the new feet block at 5,64,0
        // holds level 14.
        assertEquals(0, lightAt(level, feet));
        assertEquals(14, lightAt(level, new BlockPos(5, 64, 0)));
        golem.discard();
        assertEquals(0, lightAt(level, new BlockPos(5, 64, 0)));
    }

    @Test
    void hitLightsTheFurnaceAndLiftsTheTargetOnce() {
        ServerLevel level = new ServerLevel();
        FurnaceGolem golem = golem(level);
        Zombie zombie = EntityType.ZOMBIE.create(level);
        assertTrue(golem.doHurtTarget(zombie));
        assertTrue(golem.isFurnaceActive());
        assertEquals(0.4, zombie.getDeltaMovement().y, 1.0E-6);
    }

    @Test
    void ironIngotRepairsOnlyAHurtGolem() {
        ServerLevel level = new ServerLevel();
        FurnaceGolem golem = golem(level);
        Player player = new Player(level);
        ItemStack ingots = new ItemStack(Items.IRON_INGOT, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, ingots);
        // At full health the ingot interaction passes and both ingots stay. At 50 health one ingot
        // heals 20, giving 70.
        assertEquals(InteractionResult.PASS, golem.interact(player, InteractionHand.MAIN_HAND));
        assertEquals(2, ingots.getCount());
        golem.setHealth(50.0F);
        assertTrue(golem.interact(player, InteractionHand.MAIN_HAND).consumesAction());
        assertEquals(70.0F, golem.getHealth());
        assertEquals(1, ingots.getCount());
    }

    @Test
    void fireNeitherHurtsNorIgnites() {
        ServerLevel level = new ServerLevel();
        FurnaceGolem golem = golem(level);
        // A fire source is refused, ignition does not take and health stays at its full 80.
        // Generic damage of 5 still lands, leaving 75.
        assertFalse(golem.hurt(level.damageSources().inFire(), 5.0F));
        golem.igniteForSeconds(5.0F);
        assertFalse(golem.isOnFire());
        assertEquals(80.0F, golem.getHealth());
        assertTrue(golem.hurt(level.damageSources().generic(), 5.0F));
        assertEquals(75.0F, golem.getHealth());
    }
}
