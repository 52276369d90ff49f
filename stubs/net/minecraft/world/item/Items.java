// Stand-in for Minecraft's Items: the vanilla items this mod names, registered with their tags.
package net.minecraft.world.item;

import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item WHITE_WOOL = register("white_wool", new BlockItem(Blocks.WHITE_WOOL, new Item.Properties()), ItemTags.WOOL);
    /**
     * Plain items here, though Minecraft makes all wool a BlockItem that places its block.
     */
    public static final Item LIGHT_GRAY_WOOL = register("light_gray_wool", new Item(new Item.Properties()), ItemTags.WOOL);
    public static final Item BROWN_WOOL = register("brown_wool", new Item(new Item.Properties()), ItemTags.WOOL);
    public static final Item BLACK_WOOL = register("black_wool", new Item(new Item.Properties()), ItemTags.WOOL);
    public static final Item FLOWER_POT = register("flower_pot", new BlockItem(Blocks.FLOWER_POT, new Item.Properties()));
    public static final Item MELON = register("melon", new BlockItem(Blocks.MELON, new Item.Properties()));
    public static final Item PUMPKIN = register("pumpkin", new BlockItem(Blocks.PUMPKIN, new Item.Properties()));
    public static final Item CARVED_PUMPKIN = register("carved_pumpkin", new BlockItem(Blocks.CARVED_PUMPKIN, new Item.Properties()));
    /**
     * A plain item, not Minecraft's BucketItem, so it holds no fluid.
     */
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item SPIDER_EYE = register("spider_eye", new Item(new Item.Properties().food(new net.minecraft.world.food.FoodProperties(2))));
    /**
     * Minecraft gives wolf armour, shears and the trident their own item classes; here they are
     * plain items.
     */
    public static final Item WOLF_ARMOR = register("wolf_armor", new Item(new Item.Properties().durability(64)));
    public static final Item SHEARS = register("shears", new Item(new Item.Properties().durability(238)));
    public static final Item TRIDENT = register("trident", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOAT_HORN = register("goat_horn", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SPLASH_POTION = register("splash_potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item LINGERING_POTION = register("lingering_potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    /**
     * Unlike Minecraft, cooked beef, carrot, golden apple and porkchop have no food component
     * here, so getFoodProperties gives null for them.
     */
    public static final Item COOKED_BEEF = register("cooked_beef", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item MAGMA_CREAM = register("magma_cream", new Item(new Item.Properties()));
    public static final Item CARROT = register("carrot", new Item(new Item.Properties()));
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item RED_DYE = register("red_dye", new DyeItem(DyeColor.RED, new Item.Properties()));
    /**
     * A plain item here, not Minecraft's EggItem, so using it does not throw an egg.
     */
    public static final Item EGG = register("egg", new Item(new Item.Properties().stacksTo(16)));
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item MELON_SEEDS = register("melon_seeds", new Item(new Item.Properties()));
    public static final Item PORKCHOP = register("porkchop", new Item(new Item.Properties()));
    public static final Item STRING = register("string", new Item(new Item.Properties()));
    public static final Item TORCH = register("torch", new Item(new Item.Properties()));
    /**
     * All spawn eggs but the drowned one are plain items here, not Minecraft's SpawnEggItem.
     */
    public static final Item BOGGED_SPAWN_EGG = register("bogged_spawn_egg", new Item(new Item.Properties()));
    public static final Item CHICKEN_SPAWN_EGG = register("chicken_spawn_egg", new Item(new Item.Properties()));
    public static final Item COW_SPAWN_EGG = register("cow_spawn_egg", new Item(new Item.Properties()));
    public static final Item CREEPER_SPAWN_EGG = register("creeper_spawn_egg", new Item(new Item.Properties()));
    public static final Item DROWNED_SPAWN_EGG = register("drowned_spawn_egg", new SpawnEggItem(EntityType.DROWNED, 0, 0, new Item.Properties()));
    public static final Item FROG_SPAWN_EGG = register("frog_spawn_egg", new Item(new Item.Properties()));
    public static final Item GOAT_SPAWN_EGG = register("goat_spawn_egg", new Item(new Item.Properties()));
    public static final Item HOGLIN_SPAWN_EGG = register("hoglin_spawn_egg", new Item(new Item.Properties()));
    public static final Item HUSK_SPAWN_EGG = register("husk_spawn_egg", new Item(new Item.Properties()));
    public static final Item IRON_GOLEM_SPAWN_EGG = register("iron_golem_spawn_egg", new Item(new Item.Properties()));
    public static final Item LLAMA_SPAWN_EGG = register("llama_spawn_egg", new Item(new Item.Properties()));
    public static final Item MAGMA_CUBE_SPAWN_EGG = register("magma_cube_spawn_egg", new Item(new Item.Properties()));
    public static final Item RABBIT_SPAWN_EGG = register("rabbit_spawn_egg", new Item(new Item.Properties()));
    public static final Item SHEEP_SPAWN_EGG = register("sheep_spawn_egg", new Item(new Item.Properties()));
    public static final Item SKELETON_HORSE_SPAWN_EGG = register("skeleton_horse_spawn_egg", new Item(new Item.Properties()));
    public static final Item STRAY_SPAWN_EGG = register("stray_spawn_egg", new Item(new Item.Properties()));
    public static final Item TADPOLE_SPAWN_EGG = register("tadpole_spawn_egg", new Item(new Item.Properties()));
    public static final Item TROPICAL_FISH_SPAWN_EGG = register("tropical_fish_spawn_egg", new Item(new Item.Properties()));
    public static final Item TURTLE_SPAWN_EGG = register("turtle_spawn_egg", new Item(new Item.Properties()));
    public static final Item VEX_SPAWN_EGG = register("vex_spawn_egg", new Item(new Item.Properties()));
    public static final Item WOLF_SPAWN_EGG = register("wolf_spawn_egg", new Item(new Item.Properties()));
    public static final Item ZOMBIFIED_PIGLIN_SPAWN_EGG = register("zombified_piglin_spawn_egg", new Item(new Item.Properties()));

    @SafeVarargs
    private static Item register(String id, Item item, TagKey<Item>... tags) {
        // Only wool tags are bound here, while Minecraft binds its item tags from data.
        BuiltInRegistries.ITEM.add(ResourceLocation.withDefaultNamespace(id), item).bindTags(Set.of(tags));
        return item;
    }
}
