/*
 * Checks what a lobber drowned throws over 110 ticks at a target ten blocks away. Holding a
 * trident it alternates tridents with rotten flesh, and unarmed it throws only flesh.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.entity.projectile.DrownedRottenFleshProjectile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LobberDrownedTest {
    /**
     * A wide box, 100 by 128 by 100 blocks, meant to catch every projectile thrown during a test.
     */
    private static final AABB AREA = new AABB(-50, 0, -50, 50, 128, 50);

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * Each call builds its own level, so projectiles from one run are not counted in another.
     */
    static ServerLevel throwFor(ItemStack held, int ticks) {
        ServerLevel level = new ServerLevel();
        LobberDrowned drowned = ModEntityTypes.LOBBER_DROWNED.get().create(level);
        drowned.setItemSlot(EquipmentSlot.MAINHAND, held);
        Player player = new Player(level);
        player.moveTo(10.5, 0, 0.5, 0, 0);
        drowned.setTarget(player);
        for (int i = 0; i < ticks; i++) {
            drowned.tick();
        }
        return level;
    }

    @Test
    void tridentHolderAlternatesTridentAndFlesh() {
        // Throws land 47 ticks apart: trident at tick 8, flesh at 55, trident at 102.
        ServerLevel level = throwFor(new ItemStack(Items.TRIDENT), 110);
        // Ticks 8, 55 and 102 all fall before 110, giving trident, flesh, trident: two tridents
        // and one flesh.
        assertEquals(2, level.getEntitiesOfClass(ThrownTrident.class, AREA).size());
        assertEquals(1, level.getEntitiesOfClass(DrownedRottenFleshProjectile.class, AREA).size());

        ServerLevel unarmed = throwFor(ItemStack.EMPTY, 110);
        assertEquals(0, unarmed.getEntitiesOfClass(ThrownTrident.class, AREA).size());
        // Without a trident, all three throws are flesh.
        assertEquals(3, unarmed.getEntitiesOfClass(DrownedRottenFleshProjectile.class, AREA).size());
    }
}
