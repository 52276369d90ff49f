/*
 * Checks the trades the mod adds to villager and wandering trader events, and how a piston event
 * updates POWERED on tropical slime. Trades are posted into empty lists, then each listing is
 * turned into a "cost -> result" string so whole tables can be compared at once. The piston test
 * arranges slime beside and ahead of a piston, then reads POWERED back.
 */
package com.ixbevik.common;

import static com.ixbevik.common.HookTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixbevik.common.block.TropicalSlimeBlock;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.PistonEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TradeAndPistonHooksTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    static List<String> offers(List<VillagerTrades.ItemListing> trades) {
        // getOffer gets no trader and no random source, so each listing checked here must build
        // its offer without them. Each stack prints as its count and then its item id.
        return trades.stream().map(trade -> trade.getOffer(null, null)).map(offer -> offer.getCostA() + " -> " + offer.getResult()).toList();
    }

    static List<List<String>> offers(VillagerProfession profession) {
        Int2ObjectOpenHashMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
        // All five level lists exist and start empty before the event, so the handlers add to
        // lists that are already there.
        for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
        NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
        return List.of(offers(trades.get(1)), offers(trades.get(2)), offers(trades.get(3)), offers(trades.get(4)), offers(trades.get(5)));
    }

    @Test
    void villagersAndWanderingTradersGetTheModsOffers() {
        List<String> none = List.of();
        // Shepherds gain two offers at level 3 and nothing at the other levels.
        assertEquals(List.of(none, none, List.of("2 minecraft:emerald -> 4 ixbevik:rainbow_wool", "2 minecraft:emerald -> 8 ixbevik:rainbow_carpet"), none, none),
                offers(VillagerProfession.SHEPHERD));
        assertEquals(List.of(List.of("3 ixbevik:bone_shard -> 1 minecraft:emerald"), List.of("2 ixbevik:bone_shard -> 8 minecraft:arrow"), none, none, none),
                offers(VillagerProfession.FLETCHER));
        assertEquals(List.of(none, none, List.of("1 minecraft:emerald -> 1 ixbevik:suspicious_egg"), none, none), offers(VillagerProfession.CLERIC));
        // Armorers get nothing from the mod at any level.
        assertEquals(List.of(none, none, none, none, none), offers(VillagerProfession.ARMORER));
        // Both the generic and the rare wanderer lists start empty, so each list holds only the
        // mod's offers.
        WandererTradesEvent wanderer = NeoForge.EVENT_BUS.post(new WandererTradesEvent(new ArrayList<>(), new ArrayList<>()));
        assertEquals(List.of("1 minecraft:emerald -> 1 ixbevik:buttercup", "1 minecraft:emerald -> 1 ixbevik:pink_daisy", "1 minecraft:emerald -> 1 ixbevik:magenta_tulip"),
                offers(wanderer.getGenericTrades()));
        assertEquals(List.of("2 minecraft:emerald -> 1 ixbevik:mire_bucket"), offers(wanderer.getRareTrades()));
    }

    @Test
    void pistonsResyncPoweredOnTropicalSlimeAroundAndAheadOfThem() {
        ServerLevel level = level(Biomes.PLAINS);
        var slime = ModBlocks.TROPICAL_SLIME_BLOCK.get().defaultBlockState();
        BlockPos beside = POS.above();
        BlockPos ahead = POS.east(14).north();
        BlockPos beyond = POS.east(15);
        // Flag 18 leaves out neighbour updates, so the POWERED values set here stay as they are
        // until the event's handler runs.
        level.setBlock(beside, slime.setValue(TropicalSlimeBlock.POWERED, false), 18);
        level.setBlock(beside.above(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 18);
        level.setBlock(ahead, slime.setValue(TropicalSlimeBlock.POWERED, true), 18);
        level.setBlock(beyond, slime.setValue(TropicalSlimeBlock.POWERED, true), 18);
        // The redstone block powers the slime above the piston, so it must become powered. The
        // slime 14 blocks east and one north has no power and must be cleared. The slime at 15
        // east lies past the scan and keeps its stale value.
        NeoForge.EVENT_BUS.post(new PistonEvent.Pre(level, POS, Direction.EAST));
        assertTrue(level.getBlockState(beside).getValue(TropicalSlimeBlock.POWERED));
        assertFalse(level.getBlockState(ahead).getValue(TropicalSlimeBlock.POWERED));
        assertTrue(level.getBlockState(beyond).getValue(TropicalSlimeBlock.POWERED), "the scan stops 14 blocks ahead");
    }
}
