/*
 * Tests the toucan's flap timing through its flapSpeed and flyDist fields, and its spawn rule on
 * grass versus gravel. The toucan is never added to the level; only the spawn check reads blocks
 * from it.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ToucanEntityTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void toucanFlapsAtItsMarksAndSpawnsOnGrass() {
        ServerLevel level = new ServerLevel();
        ToucanEntity toucan = ModEntityTypes.TOUCAN.get().create(level);
        // Flapping waits until the flown distance passes the next flap mark, then moves the mark on.
        toucan.flapSpeed = 1.0F;
        toucan.flyDist = 0.5F;
        assertFalse(toucan.isFlapping());
        // Reaching 1.5 crosses the first mark; after onFlap the next mark lies above 1.5 and at or
        // below 2.1, so 2.1 triggers the next flap.
        toucan.flyDist = 1.5F;
        assertTrue(toucan.isFlapping());
        toucan.onFlap();
        assertFalse(toucan.isFlapping());
        toucan.flyDist = 2.1F;
        assertTrue(toucan.isFlapping());

        BlockPos pos = new BlockPos(0, 80, 0);
        // Flag 3 combines the usual neighbour update and client sync; the toucan may spawn with
        // grass one block below but not with gravel.
        level.setBlock(pos.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        assertTrue(ToucanEntity.checkToucanSpawnRules(ModEntityTypes.TOUCAN.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));
        level.setBlock(pos.below(), Blocks.GRAVEL.defaultBlockState(), 3);
        assertFalse(ToucanEntity.checkToucanSpawnRules(ModEntityTypes.TOUCAN.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));
    }
}
