// Stand-in for Minecraft's Blocks: the vanilla blocks this mod names, registered with their tags.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().air()), BlockTags.REPLACEABLE);
    /**
     * Only the listed tags are bound here, and the block is a plain Block rather than Minecraft's
     * GrassBlock with its SNOWY state.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()), BlockTags.ANIMALS_SPAWNABLE_ON, BlockTags.RABBITS_SPAWNABLE_ON, BlockTags.PARROTS_SPAWNABLE_ON);
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of()));
    public static final Block PODZOL = register("podzol", new Block(Properties.of()));
    public static final Block MUD = register("mud", new Block(Properties.of()));
    public static final Block PACKED_MUD = register("packed_mud", new Block(Properties.of()));
    public static final Block CLAY = register("clay", new Block(Properties.of()));
    public static final Block SMOOTH_STONE = register("smooth_stone", new Block(Properties.of()));
    public static final Block NETHERRACK = register("netherrack", new Block(Properties.of()));
    public static final Block BASALT = register("basalt", new RotatedPillarBlock(Properties.of()));
    public static final Block BLACKSTONE = register("blackstone", new Block(Properties.of()));
    public static final Block GRAVEL = register("gravel", new Block(Properties.of()));
    /**
     * The live corals are plain Blocks here, while Minecraft's coral plants die out of water.
     */
    public static final Block TUBE_CORAL = register("tube_coral", new Block(Properties.of().noCollission()), BlockTags.CORALS);
    public static final Block BRAIN_CORAL = register("brain_coral", new Block(Properties.of().noCollission()), BlockTags.CORALS);
    public static final Block BUBBLE_CORAL = register("bubble_coral", new Block(Properties.of().noCollission()), BlockTags.CORALS);
    public static final Block FIRE_CORAL = register("fire_coral", new Block(Properties.of().noCollission()), BlockTags.CORALS);
    public static final Block HORN_CORAL = register("horn_coral", new Block(Properties.of().noCollission()), BlockTags.CORALS);
    public static final Block DEAD_TUBE_CORAL = register("dead_tube_coral", new Block(Properties.of().noCollission()));
    public static final Block DEAD_BRAIN_CORAL = register("dead_brain_coral", new Block(Properties.of().noCollission()));
    public static final Block DEAD_BUBBLE_CORAL = register("dead_bubble_coral", new Block(Properties.of().noCollission()));
    public static final Block DEAD_FIRE_CORAL = register("dead_fire_coral", new Block(Properties.of().noCollission()));
    public static final Block DEAD_HORN_CORAL = register("dead_horn_coral", new Block(Properties.of().noCollission()));
    /**
     * This is a plain Block here, while Minecraft's magma block hurts entities standing on it.
     */
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of()));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of()));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of()));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(Properties.of()));
    /**
     * This is a plain Block here, while Minecraft's cactus has an AGE state, grows and damages
     * entities.
     */
    public static final Block CACTUS = register("cactus", new Block(Properties.of().noOcclusion()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().strength(100.0F).noLootTable()), BlockTags.REPLACEABLE);
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollission().strength(100.0F).noLootTable()), BlockTags.REPLACEABLE);
    public static final Block FIRE = register("fire", new FireBlock(Properties.of().noCollission()), BlockTags.REPLACEABLE);
    public static final Block LIGHT = register("light", new LightBlock(Properties.of().noCollission().air()), BlockTags.REPLACEABLE);
    /**
     * The flowers are plain Blocks here rather than FlowerBlock, so they carry no stew effect.
     */
    public static final Block DANDELION = register("dandelion", new Block(Properties.of().noCollission()));
    public static final Block POPPY = register("poppy", new Block(Properties.of().noCollission()));
    public static final Block BLUE_ORCHID = register("blue_orchid", new Block(Properties.of().noCollission()));
    public static final Block ALLIUM = register("allium", new Block(Properties.of().noCollission()));
    public static final Block AZURE_BLUET = register("azure_bluet", new Block(Properties.of().noCollission()));
    public static final Block RED_TULIP = register("red_tulip", new Block(Properties.of().noCollission()));
    public static final Block ORANGE_TULIP = register("orange_tulip", new Block(Properties.of().noCollission()));
    public static final Block WHITE_TULIP = register("white_tulip", new Block(Properties.of().noCollission()));
    public static final Block PINK_TULIP = register("pink_tulip", new Block(Properties.of().noCollission()));
    public static final Block OXEYE_DAISY = register("oxeye_daisy", new Block(Properties.of().noCollission()));
    public static final Block CORNFLOWER = register("cornflower", new Block(Properties.of().noCollission()));
    public static final Block LILY_OF_THE_VALLEY = register("lily_of_the_valley", new Block(Properties.of().noCollission()));
    public static final Block FLOWER_POT = register("flower_pot", new FlowerPotBlock(null, () -> AIR, Properties.of().noOcclusion()));
    public static final Block POTTED_DANDELION = register("potted_dandelion", new FlowerPotBlock(() -> (FlowerPotBlock) FLOWER_POT, () -> DANDELION, Properties.of().noOcclusion()));
    public static final Block POTTED_PINK_TULIP = register("potted_pink_tulip", new FlowerPotBlock(() -> (FlowerPotBlock) FLOWER_POT, () -> PINK_TULIP, Properties.of().noOcclusion()));
    public static final Block WHITE_WOOL = register("white_wool", new Block(Properties.of()));
    public static final Block WHITE_CARPET = register("white_carpet", new CarpetBlock(Properties.of()));
    public static final Block RED_BED = register("red_bed", new BedBlock(net.minecraft.world.item.DyeColor.RED, Properties.of().noOcclusion()));
    public static final Block SLIME_BLOCK = register("slime_block", new SlimeBlock(Properties.of().friction(0.8F).noOcclusion()));
    public static final Block MANGROVE_ROOTS = register("mangrove_roots", new MangroveRootsBlock(Properties.of().noOcclusion()));
    public static final Block MUDDY_MANGROVE_ROOTS = register("muddy_mangrove_roots", new RotatedPillarBlock(Properties.of()));
    public static final Block MELON = register("melon", new Block(Properties.of()));
    public static final Block PUMPKIN = register("pumpkin", new Block(Properties.of()));
    /**
     * This is a plain Block with no FACING state, unlike Minecraft's carved pumpkin.
     */
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new Block(Properties.of()));
    public static final Block JACK_O_LANTERN = register("jack_o_lantern", new Block(Properties.of()));
    /**
     * This is a plain Block here, without the LIT and other states of Minecraft's campfire.
     */
    public static final Block CAMPFIRE = register("campfire", new Block(Properties.of().noOcclusion()));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new Block(Properties.of().noOcclusion()));
    public static final Block BLAST_FURNACE = register("blast_furnace", new Block(Properties.of()));
    public static final Block TURTLE_EGG = register("turtle_egg", new TurtleEggBlock(Properties.of().noOcclusion()));
    public static final Block TRIAL_SPAWNER = register("trial_spawner", new Block(Properties.of().noOcclusion()));

    @SafeVarargs
    private static Block register(String id, Block block, TagKey<Block>... tags) {
        // Each block gets exactly the tags passed here, while Minecraft loads block tags from data
        // packs. Set.of throws if the same tag is passed twice.
        BuiltInRegistries.BLOCK.add(ResourceLocation.withDefaultNamespace(id), block).bindTags(Set.of(tags));
        return block;
    }
}
