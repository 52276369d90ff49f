/*
 * Adds mod items to villager and wandering trader offer pools when the game builds them.
 * Shepherds, fletchers and clerics get extra listings at set profession levels. The wandering
 * trader gets three generic flower offers and one rare offer. A shared helper builds the listings
 * that are priced in emeralds.
 */
package com.ixbevik.common;

import java.util.List;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class VillagerTradeHooks {
    private VillagerTradeHooks() {
    }

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // getTrades() is keyed by villager level, so get(3) appends to the level-3 pool. Any other
        // profession passes through unchanged.
        if (event.getType() == VillagerProfession.SHEPHERD) {
            // Two emeralds buy four rainbow wool, up to 12 times before restock, and the villager
            // gains 10 experience per trade.
            addEmeraldTrade(event.getTrades().get(3), 2, new ItemStack(ModItems.RAINBOW_WOOL.get(), 4), 12, 10);
            addEmeraldTrade(event.getTrades().get(3), 2, new ItemStack(ModItems.RAINBOW_CARPET.get(), 8), 12, 10);
        } else if (event.getType() == VillagerProfession.FLETCHER) {
            // Here the villager is the buyer: three bone shards are paid for one emerald, with 16
            // uses and 2 experience, at level 1.
            event.getTrades().get(1).add(new BasicItemListing(
                    new ItemStack(ModItems.BONE_SHARD.get(), 3),
                    new ItemStack(Items.EMERALD),
                    16,
                    2,
                    0.05F
            ));
            // At level 2, two bone shards are swapped for eight arrows, with no emerald involved.
            event.getTrades().get(2).add(new BasicItemListing(
                    new ItemStack(ModItems.BONE_SHARD.get(), 2),
                    new ItemStack(Items.ARROW, 8),
                    12,
                    10,
                    0.05F
            ));
        } else if (event.getType() == VillagerProfession.CLERIC) {
            addEmeraldTrade(event.getTrades().get(3), 1, new ItemStack(ModItems.SUSPICIOUS_EGG.get()), 12, 10);
        }
    }

    @SubscribeEvent
    public static void onWandererTrades(WandererTradesEvent event) {
        // Wanderer offers give 0 experience. The flowers go to the generic pool, and the bucket
        // goes to the rare pool with a single use.
        addEmeraldTrade(event.getGenericTrades(), 1, new ItemStack(ModItems.BUTTERCUP.get()), 12, 0);
        addEmeraldTrade(event.getGenericTrades(), 1, new ItemStack(ModItems.PINK_DAISY.get()), 12, 0);
        addEmeraldTrade(event.getGenericTrades(), 1, new ItemStack(ModItems.MAGENTA_TULIP.get()), 12, 0);
        addEmeraldTrade(event.getRareTrades(), 2, new ItemStack(ModItems.MIRE_BUCKET.get()), 1, 0);
    }

    /**
     * Every listing built here uses the same 0.05 price multiplier, which scales how far demand
     * and reputation move the emerald price.
     */
    private static void addEmeraldTrade(List<VillagerTrades.ItemListing> trades, int emeraldCost, ItemStack result, int maxUses, int xp) {
        trades.add(new BasicItemListing(emeraldCost, result, maxUses, xp, 0.05F));
    }
}
