/*
 * Covers the magma cow. Water costs it health each tick, and only magma cream puts it in love.
 * Calves of two same-variant parents keep that variant, while natural spawns roll every variant.
 * Natural spawning needs nether ground, and the variant loads from save data by its name.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import java.util.EnumSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MagmaCowTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * Places the cow at the centre of block 0,64,0 and adds it to the level, so a water block set
     * at its position reaches it.
     */
    static MagmaCow cow(ServerLevel level) {
        MagmaCow cow = ModEntityTypes.MAGMA_COW.get().create(level);
        cow.moveTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(cow);
        return cow;
    }

    @Test
    void waterHurtsItEveryTick() {
        ServerLevel level = new ServerLevel();
        MagmaCow cow = cow(level);
        cow.tick();
        // One dry tick leaves the cow at 10 health.
        assertEquals(10.0F, cow.getHealth());
        level.setBlock(cow.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        cow.tick();
        cow.tick();
        // Two ticks in water take it from 10 to 8, one point per tick.
        assertEquals(8.0F, cow.getHealth());
    }

    @Test
    void onlyMagmaCreamBreedsAndCalvesTakeAParentsVariant() {
        ServerLevel level = new ServerLevel();
        MagmaCow cow = cow(level);
        MagmaCow bull = cow(level);
        Player player = new Player(level);
        // Wheat, the breeding food of ordinary cows, must not put it in love.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT));
        cow.interact(player, InteractionHand.MAIN_HAND);
        assertFalse(cow.isInLove());
        // Two magma cream, one used on each cow.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.MAGMA_CREAM, 2));
        cow.interact(player, InteractionHand.MAIN_HAND);
        bull.interact(player, InteractionHand.MAIN_HAND);
        assertTrue(cow.canMate(bull));

        cow.setVariant(MagmaCow.MagmaCowVariant.ASHEN);
        bull.setVariant(MagmaCow.MagmaCowVariant.ASHEN);
        MagmaCow calf = cow.getBreedOffspring(level, bull);
        // The calf is finalized as a BREEDING spawn, and the test expects it to keep its parents'
        // ASHEN coat.
        calf.finalizeSpawn(level, level.getCurrentDifficultyAt(calf.blockPosition()), MobSpawnType.BREEDING, null);
        assertEquals(MagmaCow.MagmaCowVariant.ASHEN, calf.getVariant());

        Set<MagmaCow.MagmaCowVariant> seen = EnumSet.noneOf(MagmaCow.MagmaCowVariant.class);
        // Forty natural spawns make it very likely that every variant appears, and the set must
        // then equal all of them.
        for (int i = 0; i < 40; i++) {
            MagmaCow spawned = ModEntityTypes.MAGMA_COW.get().create(level);
            spawned.finalizeSpawn(level, level.getCurrentDifficultyAt(spawned.blockPosition()), MobSpawnType.NATURAL, null);
            seen.add(spawned.getVariant());
        }
        assertEquals(EnumSet.allOf(MagmaCow.MagmaCowVariant.class), seen);
    }

    @Test
    void spawnsOnNetherGroundAndLoadsVariantsByName() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        // For natural spawns, grass below is refused and basalt below is accepted.
        level.setBlock(pos.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        assertFalse(MagmaCow.checkMagmaCowSpawnRules(ModEntityTypes.MAGMA_COW.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));
        level.setBlock(pos.below(), Blocks.BASALT.defaultBlockState(), 3);
        assertTrue(MagmaCow.checkMagmaCowSpawnRules(ModEntityTypes.MAGMA_COW.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));

        MagmaCow cow = cow(level);
        CompoundTag tag = new CompoundTag();
        tag.putString("MagmaCowVariant", "ASHEN");
        cow.readAdditionalSaveData(tag);
        assertEquals(MagmaCow.MagmaCowVariant.ASHEN, cow.getVariant());
        // Replacing the key with an int leaves the variant as it was, ASHEN. An unknown name such
        // as obsidian gives MAGMA.
        tag.putInt("MagmaCowVariant", 0);
        cow.readAdditionalSaveData(tag);
        assertEquals(MagmaCow.MagmaCowVariant.ASHEN, cow.getVariant());
        tag.putString("MagmaCowVariant", "obsidian");
        cow.readAdditionalSaveData(tag);
        assertEquals(MagmaCow.MagmaCowVariant.MAGMA, cow.getVariant());
    }
}
