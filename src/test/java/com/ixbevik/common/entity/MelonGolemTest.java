/*
 * Tests the melon golem's ranged shot and its shearing. The shot spits one owned melon seed toward
 * the target and shows a shooting face for a short time. Shearing drops one carved melon block
 * item, and only once.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.entity.projectile.MelonSeedProjectile;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MelonGolemTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void shotSpitsOneSeedAndShowsTheShootFace() {
        ServerLevel level = new ServerLevel();
        MelonGolem golem = ModEntityTypes.MELON_GOLEM.get().create(level);
        Zombie zombie = EntityType.ZOMBIE.create(level);
        // The zombie is six blocks east along +x, so the seed's x velocity must be positive.
        zombie.moveTo(6.5, 0, 0.5, 0, 0);
        golem.performRangedAttack(zombie, 1.0F);
        List<MelonSeedProjectile> seeds = level.getEntitiesOfClass(MelonSeedProjectile.class, new AABB(-8, -8, -8, 8, 8, 8));
        assertEquals(1, seeds.size());
        assertSame(golem, seeds.get(0).getOwner());
        assertTrue(seeds.get(0).getDeltaMovement().x > 0.0);
        assertTrue(golem.isUsingShootFace());
        // Ten ticks are expected to end the shoot face.
        for (int i = 0; i < 10; i++) {
            golem.tick();
        }
        assertFalse(golem.isUsingShootFace());
    }

    @Test
    void shearingTakesTheMelonHeadOnce() {
        ServerLevel level = new ServerLevel();
        MelonGolem golem = ModEntityTypes.MELON_GOLEM.get().create(level);
        Player player = new Player(level);
        ItemStack shears = new ItemStack(Items.SHEARS);
        assertTrue(golem.isShearable(player, shears, level, golem.blockPosition()));
        List<ItemStack> drops = golem.onSheared(player, shears, level, golem.blockPosition());
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(ModBlocks.CARVED_MELON.get().asItem()));
        // After shearing, the golem reports no head (hasPumpkin is false) and can no longer be
        // sheared.
        assertFalse(golem.hasPumpkin());
        assertFalse(golem.isShearable(player, shears, level, golem.blockPosition()));
    }
}
