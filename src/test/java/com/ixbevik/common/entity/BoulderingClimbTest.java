/*
 * Checks that the bouldering zombie and the bouldering drowned count as climbing only when a
 * collidable wall two blocks high stands in front of them. Both mobs share one level, so the loop
 * clears the lower wall block at the end of each pass. Water is left at y 65 and does not count as
 * a wall.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BoulderingClimbTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void zombieAndDrownedClimbOnlyAFullWall() {
        ServerLevel level = new ServerLevel();
        // The same checks run once for each of the two mob types.
        for (Mob mob : new Mob[] {ModEntityTypes.BOULDERING_ZOMBIE.get().create(level), ModEntityTypes.BOULDERING_DROWNED.get().create(level)}) {
            // Standing against the wall: the box reaches x = 1.0.
            mob.moveTo(0.7, 64, 0.5, 0, 0);
            level.setBlock(new BlockPos(1, 64, 0), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
            // Each climb check after a new wall block follows a tick of the mob.
            mob.tick();
            // One wall block at the feet is a step, not a wall.
            assertFalse(mob.onClimbable());
            // A second block at y 65 makes the wall two high, and the mob now climbs.
            level.setBlock(new BlockPos(1, 65, 0), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
            mob.tick();
            assertTrue(mob.onClimbable());
            // A block without collision is no wall.
            level.setBlock(new BlockPos(1, 65, 0), Blocks.WATER.defaultBlockState(), 3);
            assertFalse(mob.onClimbable());
            // Clears the lower block, so the next mob starts facing only the water left at y 65.
            level.removeBlock(new BlockPos(1, 64, 0), false);
        }
    }
}
