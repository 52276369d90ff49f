/*
 * Checks that the lobber zombie throws rotten flesh it owns, and only at targets more than five
 * blocks away. Also checks that lobber and bouldering zombies turn into their own drowned kinds
 * when submerged.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.entity.projectile.RottenFleshProjectile;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LobberZombieTest {
    private static final AABB AREA = new AABB(-50, 0, -50, 50, 128, 50);

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * Places the player the given distance along +x from the zombie and runs ten ticks. Returns
     * every flesh projectile in AREA after checking that each one is owned by the zombie.
     */
    static List<RottenFleshProjectile> throwsAt(ServerLevel level, double distance) {
        LobberZombie zombie = ModEntityTypes.LOBBER_ZOMBIE.get().create(level);
        zombie.moveTo(0.5, 64, 0.5, 0, 0);
        Player player = new Player(level);
        player.moveTo(0.5 + distance, 64, 0.5, 0, 0);
        zombie.setTarget(player);
        for (int i = 0; i < 10; i++) {
            zombie.tick();
        }
        List<RottenFleshProjectile> thrown = level.getEntitiesOfClass(RottenFleshProjectile.class, AREA);
        thrown.forEach(p -> assertSame(zombie, p.getOwner()));
        return thrown;
    }

    @Test
    void throwsFleshOnlyBeyondFiveBlocks() {
        assertEquals(1, throwsAt(new ServerLevel(), 10.0).size());
        assertEquals(0, throwsAt(new ServerLevel(), 4.0).size());
    }

    @Test
    void lobberAndBoulderingZombiesConvertToTheirDrownedUnderWater() {
        // Maps each zombie type to the drowned class it must become.
        Map.of(ModEntityTypes.LOBBER_ZOMBIE.get(), LobberDrowned.class, ModEntityTypes.BOULDERING_ZOMBIE.get(), BoulderingDrowned.class)
                .forEach((type, drownedType) -> {
            ServerLevel level = new ServerLevel();
            Zombie zombie = type.create(level);
            zombie.moveTo(0.5, 64, 0.5, 0, 0);
            level.addFreshEntity(zombie);
            // Water fills both the zombie's block and the block above it, covering its full
            // height.
            level.setBlock(new BlockPos(0, 64, 0), Blocks.WATER.defaultBlockState(), 3);
            level.setBlock(new BlockPos(0, 65, 0), Blocks.WATER.defaultBlockState(), 3);
            // Capped at 1000 ticks, so a zombie that never converts fails the check below instead
            // of hanging.
            for (int i = 0; i < 1000 && !zombie.isRemoved(); i++) {
                zombie.tick();
            }
            assertTrue(zombie.isRemoved());
            List<? extends Drowned> drowned = level.getEntitiesOfClass(drownedType, AREA);
            assertEquals(1, drowned.size());
            // The single drowned must stand exactly where the zombie stood.
            assertEquals(zombie.position(), drowned.get(0).position());
        });
    }
}
