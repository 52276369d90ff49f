/*
 * Declares the items the mod adds, each as a lazily built entry of one deferred item register
 * under the "ixbevik" namespace. Each public holder pairs a registry id with a supplier. The
 * suppliers run only after register(bus) has attached the register to the mod event bus and the
 * item registry event fires, and only then is each holder bound to the item it built. Most entries
 * are spawn eggs tied to entity type suppliers from ModEntityTypes. The rest wrap blocks from
 * ModBlocks, a fluid from ModFluids or jukebox songs, or use plain, vanilla or custom item
 * classes. Every lookup into another class stays inside a supplier, so it waits until
 * registration.
 */
package com.ixbevik.common;

import com.ixbevik.common.item.TeacupPigPotItem;
import com.ixbevik.common.item.TropicalBallItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BedItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.EggItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static registry state and is never instantiated; its static initializer creates every
 * holder the first time any member of the class is touched.
 */
public final class ModItems {
    private ModItems() {
    }

    /**
     * Must stay declared above every holder, because static fields initialize in textual order and
     * an earlier holder would call register on a null ITEMS. The string is the namespace for every
     * id below, e.g. "ixbevik:toucan_spawn_egg".
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.createItems("ixbevik");

    /**
     * Each spawn egg takes the entity type supplier itself rather than a resolved type, so
     * DeferredSpawnEggItem can look the type up after entity types are registered. The two ints
     * are the base and spot tint colours, both 0xFFFFFF here, and every egg in this class passes
     * the same pair.
     */
    public static final DeferredHolder<Item, Item> TOUCAN_SPAWN_EGG =
            ITEMS.register("toucan_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.TOUCAN,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> CROW_SPAWN_EGG =
            ITEMS.register("crow_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.CROW,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> JUMBO_RABBIT_SPAWN_EGG =
            ITEMS.register("jumbo_rabbit_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.JUMBO_RABBIT,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> HORNED_SHEEP_SPAWN_EGG =
            ITEMS.register("horned_sheep_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.HORNED_SHEEP,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> CLUCK_SHROOM_SPAWN_EGG =
            ITEMS.register("cluck_shroom_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.CLUCK_SHROOM,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> MOOBLOOM_SPAWN_EGG =
            ITEMS.register("moobloom_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.MOOBLOOM,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> TEACUP_PIG_SPAWN_EGG =
            ITEMS.register("teacup_pig_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.TEACUP_PIG,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> MOOLIP_SPAWN_EGG =
            ITEMS.register("moolip_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.MOOLIP,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> MOOMULIP_SPAWN_EGG =
            ITEMS.register("moomulip_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.MOOMULIP,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );
    /**
     * EggItem supplies the throwable-egg use behaviour, and stacksTo(16) caps a stack at 16
     * instead of the default 64, as with the vanilla egg.
     */
    public static final DeferredHolder<Item, Item> SUSPICIOUS_EGG =
            ITEMS.register("suspicious_egg",
                    () -> new EggItem(new Item.Properties().stacksTo(16))); 

    /**
     * ModBlocks.RAINBOW_WOOL.get() sits inside the supplier, so the block is fetched only when the
     * item is built during registration. Moved outside the lambda, it would run during this
     * class's static init, before the block holder is bound, and get() would throw. The same holds
     * for each BlockItem, the bed and the bucket below.
     */
    public static final DeferredHolder<Item, Item> RAINBOW_WOOL =
            ITEMS.register("rainbow_wool",
                    () -> new BlockItem(
                            ModBlocks.RAINBOW_WOOL.get(),
                            new Item.Properties()
                    ));

    public static final DeferredHolder<Item, Item> RAINBOW_CARPET =
            ITEMS.register("rainbow_carpet",
                    () -> new BlockItem(
                            ModBlocks.RAINBOW_CARPET.get(),
                            new Item.Properties()
                    ));

    /**
     * Uses BedItem, the item class vanilla beds use, instead of a plain BlockItem, so placement
     * goes through the bed item's handling for ModBlocks.RAINBOW_BED.
     */
    public static final DeferredHolder<Item, Item> RAINBOW_BED =
            ITEMS.register("rainbow_bed",
                    () -> new BedItem(
                            ModBlocks.RAINBOW_BED.get(),
                            new Item.Properties()
                    ));

    public static final DeferredHolder<Item, Item> BUTTERCUP =
            ITEMS.register("buttercup",
                    () -> new BlockItem(
                            ModBlocks.BUTTERCUP.get(),
                            new Item.Properties()
                    ));

    public static final DeferredHolder<Item, Item> PINK_DAISY =
            ITEMS.register("pink_daisy",
                    () -> new BlockItem(
                            ModBlocks.PINK_DAISY.get(),
                            new Item.Properties()
                    ));

    public static final DeferredHolder<Item, Item> MAGENTA_TULIP =
            ITEMS.register("magenta_tulip",
                    () -> new BlockItem(
                            ModBlocks.MAGENTA_TULIP.get(),
                            new Item.Properties()
                    ));

    /**
     * All behaviour comes from TropicalBallItem; only default properties are set here.
     */
    public static final DeferredHolder<Item, Item> TROPICAL_BALL =
            ITEMS.register("tropical_ball",
                    () -> new TropicalBallItem(new Item.Properties())
            );

    public static final DeferredHolder<Item, Item> TROPICAL_SLIME_SPAWN_EGG =
            ITEMS.register("tropical_slime_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.TROPICAL_SLIME,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> FURNACE_GOLEM_SPAWN_EGG =
            ITEMS.register("furnace_golem_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.FURNACE_GOLEM,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> TROPICAL_SLIME_BLOCK =
            ITEMS.register("tropical_slime_block",
                    () -> new BlockItem(
                            ModBlocks.TROPICAL_SLIME_BLOCK.get(),
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> CARVED_MELON =
            ITEMS.register("carved_melon",
                    () -> new BlockItem(
                            ModBlocks.CARVED_MELON.get(),
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> MELON_GOLEM_SPAWN_EGG =
            ITEMS.register("melon_golem_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.MELON_GOLEM,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    /**
     * A plain Item with default properties (stacks of 64) and no use action of its own. BONE_SHARD
     * and ROTTEN_FLESH_PROJECTILE below are built the same way.
     */
    public static final DeferredHolder<Item, Item> MELON_SEED_PROJECTILE =
            ITEMS.register("melon_seed_projectile",
                    () -> new Item(new Item.Properties())
            );

    public static final DeferredHolder<Item, Item> BONE_SPIDER_SPAWN_EGG =
            ITEMS.register("bone_spider_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.BONE_SPIDER,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> STRAY_SPIDER_SPAWN_EGG =
            ITEMS.register("stray_spider_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.STRAY_SPIDER,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> FROSTED_SPAWN_EGG =
            ITEMS.register("frosted_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.FROSTED,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> LOBBER_ZOMBIE_SPAWN_EGG =
            ITEMS.register("lobber_zombie_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.LOBBER_ZOMBIE,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> BOULDERING_ZOMBIE_SPAWN_EGG =
            ITEMS.register("bouldering_zombie_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.BOULDERING_ZOMBIE,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> VILER_WITCH_SPAWN_EGG =
            ITEMS.register("viler_witch_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.VILER_WITCH,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> WOOLY_WOLF_SPAWN_EGG =
            ITEMS.register("wooly_wolf_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.WOOLY_WOLF,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> SKELETON_WOLF_SPAWN_EGG =
            ITEMS.register("skeleton_wolf_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.SKELETON_WOLF,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> ZOMBIFIED_RABBIT_SPAWN_EGG =
            ITEMS.register("zombified_rabbit_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.ZOMBIFIED_RABBIT,
                        0xFFFFFF,
                        0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> HYPER_RABBIT_SPAWN_EGG =
            ITEMS.register("hyper_rabbit_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.HYPER_RABBIT,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> MAGMA_COW_SPAWN_EGG =
            ITEMS.register("magma_cow_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ModEntityTypes.MAGMA_COW,
                            0xFFFFFF,
                            0xFFFFFF,
                            new Item.Properties()
                    )
            );

    public static final DeferredHolder<Item, Item> BONE_SHARD =
            ITEMS.register("bone_shard",
                    () -> new Item(new Item.Properties())
            );
    public static final DeferredHolder<Item, Item> ROTTEN_FLESH_PROJECTILE =
            ITEMS.register("rotten_flesh_projectile",
                    () -> new Item(new Item.Properties())
            );

    /**
     * The bucket is bound to ModFluids.MIRE_SOURCE, fetched inside the supplier like the block
     * lookups. craftRemainder(Items.BUCKET) leaves an empty bucket in the grid when a recipe
     * consumes this item, and stacksTo(1) keeps it single, like vanilla filled buckets.
     */
    public static final DeferredHolder<Item, Item> MIRE_BUCKET =
        ITEMS.register("mire_bucket",
            () -> new BucketItem(
                ModFluids.MIRE_SOURCE.get(),
                new Item.Properties()
                    .craftRemainder(Items.BUCKET)
                    .stacksTo(1)
            )
        );

    /**
     * jukeboxPlayable stores a key into the jukebox song registry, not a sound event. The key
     * resolves to ixbevik:earth, so a jukebox song with that id must be present in the loaded data
     * for the disc to find its song. Rarity.RARE colours the item name, and stacksTo(1) keeps
     * discs single.
     */
    public static final DeferredHolder<Item, Item> MUSIC_DISC_EARTH =
            ITEMS.register("music_disc_earth",
                    () -> new Item(new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.RARE)
                            .jukeboxPlayable(ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("ixbevik", "earth"))))
            );

    /**
     * Same pattern as the earth disc, keyed to the jukebox song ixbevik:sprouting.
     */
    public static final DeferredHolder<Item, Item> MUSIC_DISC_SPROUTING =
            ITEMS.register("music_disc_sprouting",
                    () -> new Item(new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.RARE)
                            .jukeboxPlayable(ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("ixbevik", "sprouting"))))
            );

        /**
         * The registry id is potted_teacup_pig, not the field name, so saved stacks, models and
         * the translation key all use that id. Renaming the field changes nothing stored, but
         * changing the string changes the item's identity. Stacks are capped at 1.
         */
        public static final DeferredHolder<Item, Item> TEACUP_PIG_POT =
            ITEMS.register("potted_teacup_pig",
                () -> new TeacupPigPotItem(new Item.Properties().stacksTo(1))
            );

    /**
     * Call this once with the mod event bus, before the item registry event fires; a second call
     * throws. Until the event has run, get() on any holder above fails because none is bound yet.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
