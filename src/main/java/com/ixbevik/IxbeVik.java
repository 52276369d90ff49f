/*
 * Registers the mod's content and connects its setup handlers to the NeoForge event buses. The
 * constructor first passes the mod event bus to each registry holder class, then subscribes four
 * private handlers to that bus and one command listener to the global game bus. When the loader
 * later fires the matching events, those handlers make two blocks flammable, attach an attribute
 * set to each custom entity type, place items into vanilla creative tabs, and declare spawn
 * placement rules. The handlers only read registered objects through get() on the holders, so they
 * rely on the registrations attached in the constructor.
 */
package com.ixbevik;

import com.ixbevik.common.ModBlockEntities;
import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModCatVariants;
import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModFeatures;
import com.ixbevik.common.ModFluidTypes;
import com.ixbevik.common.ModFluids;
import com.ixbevik.common.ModItems;
import com.ixbevik.common.ModParticles;
import com.ixbevik.common.ModSounds;
import com.ixbevik.common.command.EmmCommand;
import com.ixbevik.common.entity.BoneSpider;
import com.ixbevik.common.entity.BoulderingDrowned;
import com.ixbevik.common.entity.CluckShroom;
import com.ixbevik.common.entity.CrowEntity;
import com.ixbevik.common.entity.FurnaceGolem;
import com.ixbevik.common.entity.HornedSheep;
import com.ixbevik.common.entity.HyperRabbit;
import com.ixbevik.common.entity.JumboRabbit;
import com.ixbevik.common.entity.LobberDrowned;
import com.ixbevik.common.entity.LobberZombie;
import com.ixbevik.common.entity.MagmaCow;
import com.ixbevik.common.entity.MelonGolem;
import com.ixbevik.common.entity.Moobloom;
import com.ixbevik.common.entity.Moolip;
import com.ixbevik.common.entity.Moomulip;
import com.ixbevik.common.entity.SkeletonWolf;
import com.ixbevik.common.entity.StraySpider;
import com.ixbevik.common.entity.ToucanEntity;
import com.ixbevik.common.entity.TropicalSlime;
import com.ixbevik.common.entity.VilerWitch;
import com.ixbevik.common.entity.ZombifiedJumboRabbitEntity;
import com.ixbevik.common.entity.ZombifiedRabbitEntity;
import com.ixbevik.common.loot.ModLootModifiers;
import com.mojang.logging.LogUtils;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import org.slf4j.Logger;

/**
 * Main mod class for Earth Reborn for Minecraft 1.21.1.
 */
@Mod(IxbeVik.MOD_ID)
public class IxbeVik {

    public static final String MOD_ID = "ixbevik";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge supplies the mod event bus when it constructs this class. Each register call only
     * hands the bus to one holder class. The loader creates the blocks, items and entity types
     * later, which is why every handler below fetches them with get() at event time rather than
     * here.
     */
    public IxbeVik(IEventBus modEventBus) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModSounds.register(modEventBus);
        ModFluidTypes.register(modEventBus);
        ModFluids.register(modEventBus);
        ModEntityTypes.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModParticles.register(modEventBus);
        ModFeatures.register(modEventBus);
        ModCatVariants.register(modEventBus);
        ModLootModifiers.register(modEventBus);

        // addListener works out which event each handler receives from the handler's parameter
        // type. All four are mod-lifecycle or registration events, so they belong on the mod bus
        // and not on the game bus.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerAttributes);
        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(this::registerSpawnPlacements);

        // Command registration fires on the game bus (NeoForge.EVENT_BUS), not the mod bus. The
        // listener runs each time the server builds its command dispatcher, so EmmCommand must be
        // able to register more than once.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> {
            EmmCommand.register(event.getDispatcher());
        });

        LOGGER.info("Earth Reborn initialized on NeoForge 1.21.1");
    }

    /**
     * Common setup handlers can run in parallel with other mods. enqueueWork defers the block to
     * the main thread, so the writes to shared vanilla block state do not race with other mods
     * doing the same.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            ModBlocks.registerFlowerPotPlants();
            // Make rainbow wool and carpet burnable by fire.
            net.minecraft.world.level.block.FireBlock fireBlock =
                    (net.minecraft.world.level.block.FireBlock) net.minecraft.world.level.block.Blocks.FIRE;
            // The first number is the chance the block catches fire from nearby flames, and the
            // second is how readily it burns away. Wool uses 30 and 60, the same pair vanilla uses
            // for its own wool.
            fireBlock.setFlammable(ModBlocks.RAINBOW_WOOL.get(), 30, 60);
            // Carpet catches fire twice as readily as wool (60 vs 30) but burns away at a third of
            // the rate (20 vs 60), matching vanilla carpet.
            fireBlock.setFlammable(ModBlocks.RAINBOW_CARPET.get(), 60, 20);
        });
    }

    /**
     * Every custom living entity type needs an attribute set registered here, or spawning it
     * fails. Some types use their own class's builder, while others borrow a vanilla mob's builder
     * and so get exactly that mob's base stats.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntityTypes.TOUCAN.get(), ToucanEntity.createAttributes().build());
        event.put(ModEntityTypes.CROW.get(), CrowEntity.createAttributes().build());
        event.put(ModEntityTypes.JUMBO_RABBIT.get(), JumboRabbit.createAttributes().build());
        event.put(ModEntityTypes.HORNED_SHEEP.get(), HornedSheep.createAttributes().build());
        event.put(ModEntityTypes.CLUCK_SHROOM.get(), CluckShroom.createAttributes().build());
        event.put(ModEntityTypes.MOOBLOOM.get(), Moobloom.createAttributes().build());
        event.put(ModEntityTypes.MOOLIP.get(), Moolip.createAttributes().build());
        event.put(ModEntityTypes.MOOMULIP.get(), Moomulip.createAttributes().build());
        event.put(ModEntityTypes.TROPICAL_SLIME.get(), TropicalSlime.createAttributes().build());
        event.put(ModEntityTypes.FURNACE_GOLEM.get(), FurnaceGolem.createAttributes().build());
        event.put(ModEntityTypes.MELON_GOLEM.get(), MelonGolem.createAttributes().build());
        event.put(ModEntityTypes.BONE_SPIDER.get(), BoneSpider.createAttributes().build());
        event.put(ModEntityTypes.STRAY_SPIDER.get(), StraySpider.createAttributes().build());
        // The three zombie variants here share vanilla Zombie stats. Giving one of them different
        // health or speed would need its own builder, as the spiders and rabbits have.
        event.put(ModEntityTypes.FROSTED.get(), Zombie.createAttributes().build());
        event.put(ModEntityTypes.LOBBER_ZOMBIE.get(), Zombie.createAttributes().build());
        event.put(ModEntityTypes.BOULDERING_ZOMBIE.get(), Zombie.createAttributes().build());
        // Both drowned variants take vanilla Drowned stats.
        event.put(ModEntityTypes.BOULDERING_DROWNED.get(),
                net.minecraft.world.entity.monster.Drowned.createAttributes().build());
        event.put(ModEntityTypes.LOBBER_DROWNED.get(),
                net.minecraft.world.entity.monster.Drowned.createAttributes().build());
        event.put(ModEntityTypes.VILER_WITCH.get(), VilerWitch.createAttributes().build());
        // The wooly wolf takes vanilla Wolf stats, while the skeleton wolf on the next entry uses
        // its own class's builder.
        event.put(ModEntityTypes.WOOLY_WOLF.get(),
                net.minecraft.world.entity.animal.Wolf.createAttributes().build());
        event.put(ModEntityTypes.SKELETON_WOLF.get(), SkeletonWolf.createAttributes().build());
        // The wooly cow reuses vanilla Cow stats, and so do the teacup pig (vanilla Pig) and the
        // magma cow below.
        event.put(ModEntityTypes.WOOLY_COW.get(), net.minecraft.world.entity.animal.Cow.createAttributes().build());
        event.put(ModEntityTypes.TEACUP_PIG.get(), net.minecraft.world.entity.animal.Pig.createAttributes().build());
        event.put(ModEntityTypes.ZOMBIFIED_RABBIT.get(), ZombifiedRabbitEntity.createAttributes().build());
        event.put(ModEntityTypes.HYPER_RABBIT.get(), HyperRabbit.createAttributes().build());
        // The zombified hyper rabbit has no builder of its own and shares the zombified rabbit's
        // attributes, so changing ZombifiedRabbitEntity.createAttributes affects both types.
        event.put(ModEntityTypes.ZOMBIFIED_HYPER_RABBIT.get(), ZombifiedRabbitEntity.createAttributes().build());
        event.put(ModEntityTypes.ZOMBIFIED_JUMBO_RABBIT.get(), ZombifiedJumboRabbitEntity.createAttributes().build());
        event.put(ModEntityTypes.MAGMA_COW.get(), net.minecraft.world.entity.animal.Cow.createAttributes().build());
    }

    /** Inserts the egg right after the anchor item. When the anchor isn't in both the
     *  tab's parent and search entries, the egg is appended to the tab instead. */
    private static void insertSpawnEggAfter(BuildCreativeModeTabContentsEvent event,
                                            ItemLike anchor, ItemLike egg) {
        // The anchor is wrapped in a stack because the event's entry collections hold stacks.
        // Checking both lists first means insertAfter is only called with an anchor that appears
        // in both places it places the egg.
        ItemStack anchorStack = new ItemStack(anchor);
        if (event.getParentEntries().contains(anchorStack)
                && event.getSearchEntries().contains(anchorStack)) {
            // The egg becomes visible both in the tab and in creative search, right after the
            // anchor.
            event.insertAfter(anchorStack, new ItemStack(egg), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        } else {
            // This fallback appends the egg at the end of the tab with the event's default
            // visibility. A later call can still use this egg as an anchor, because it now sits in
            // the entries the check looks at.
            event.accept(egg);
        }
    }

    /**
     * The game fires this handler once per tab. It compares tab keys by identity, which works
     * because resource keys are interned. A tab not matched here gets nothing from this mod.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            // Each egg is placed after a neighbouring egg already in the tab.
            insertSpawnEggAfter(event, Items.BOGGED_SPAWN_EGG,      ModItems.BONE_SPIDER_SPAWN_EGG.get());
            // This call depends on the call before it having already placed the bone spider egg.
            // For example, if the bogged egg is missing, the bone spider egg is appended at the
            // end and the bouldering zombie egg then follows it there. Reordering these chained
            // calls would break that link.
            insertSpawnEggAfter(event, ModItems.BONE_SPIDER_SPAWN_EGG.get(), ModItems.BOULDERING_ZOMBIE_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.CHICKEN_SPAWN_EGG,     ModItems.CLUCK_SHROOM_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.CREEPER_SPAWN_EGG,     ModItems.CROW_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.FROG_SPAWN_EGG,        ModItems.FROSTED_SPAWN_EGG.get());
            // The furnace golem egg is chained after the frosted egg placed on the previous line.
            insertSpawnEggAfter(event, ModItems.FROSTED_SPAWN_EGG.get(), ModItems.FURNACE_GOLEM_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.HOGLIN_SPAWN_EGG,      ModItems.HORNED_SHEEP_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.HUSK_SPAWN_EGG,        ModItems.HYPER_RABBIT_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.IRON_GOLEM_SPAWN_EGG,  ModItems.JUMBO_RABBIT_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.LLAMA_SPAWN_EGG,       ModItems.LOBBER_ZOMBIE_SPAWN_EGG.get());
            // The magma cow egg follows the lobber zombie egg, which was placed just before,
            // rather than a vanilla anchor.
            insertSpawnEggAfter(event, ModItems.LOBBER_ZOMBIE_SPAWN_EGG.get(), ModItems.MAGMA_COW_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.MAGMA_CUBE_SPAWN_EGG,  ModItems.MELON_GOLEM_SPAWN_EGG.get());
            // Here three eggs form a chain: melon golem, then moobloom, then moolip, then
            // moomulip. Each call needs the one before it to have run.
            insertSpawnEggAfter(event, ModItems.MELON_GOLEM_SPAWN_EGG.get(), ModItems.MOOBLOOM_SPAWN_EGG.get());
            insertSpawnEggAfter(event, ModItems.MOOBLOOM_SPAWN_EGG.get(),    ModItems.MOOLIP_SPAWN_EGG.get());
            insertSpawnEggAfter(event, ModItems.MOOLIP_SPAWN_EGG.get(),      ModItems.MOOMULIP_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.SKELETON_HORSE_SPAWN_EGG, ModItems.SKELETON_WOLF_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.STRAY_SPAWN_EGG,       ModItems.STRAY_SPIDER_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.TADPOLE_SPAWN_EGG,     ModItems.TEACUP_PIG_SPAWN_EGG.get());
            // The toucan egg follows the teacup pig egg that was placed on the line before.
            insertSpawnEggAfter(event, ModItems.TEACUP_PIG_SPAWN_EGG.get(), ModItems.TOUCAN_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.TROPICAL_FISH_SPAWN_EGG, ModItems.TROPICAL_SLIME_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.VEX_SPAWN_EGG,         ModItems.VILER_WITCH_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.WOLF_SPAWN_EGG,        ModItems.WOOLY_WOLF_SPAWN_EGG.get());
            insertSpawnEggAfter(event, Items.ZOMBIFIED_PIGLIN_SPAWN_EGG, ModItems.ZOMBIFIED_RABBIT_SPAWN_EGG.get());
        } else if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(ModItems.TROPICAL_BALL.get());
            // The bone shard is added to both the ingredients tab and the combat tab. Each tab
            // builds in its own event, so it appears once per tab.
            event.accept(ModItems.BONE_SHARD.get());
        } else if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(ModItems.BONE_SHARD.get());
        } else if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.MIRE_BUCKET.get());
            event.accept(ModItems.MUSIC_DISC_EARTH.get());
            event.accept(ModItems.MUSIC_DISC_SPROUTING.get());
        } else if (event.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS) {
            event.accept(ModItems.SUSPICIOUS_EGG.get());
        } else if (event.getTabKey() == CreativeModeTabs.COLORED_BLOCKS) {
            event.accept(ModItems.RAINBOW_WOOL.get());
            event.accept(ModItems.RAINBOW_CARPET.get());
            event.accept(ModItems.RAINBOW_BED.get());
        } else if (event.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
            event.accept(ModItems.BUTTERCUP.get());
            event.accept(ModItems.PINK_DAISY.get());
            event.accept(ModItems.MAGENTA_TULIP.get());
            event.accept(ModItems.TROPICAL_SLIME_BLOCK.get());
            event.accept(ModItems.CARVED_MELON.get());
        } else if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModItems.TEACUP_PIG_POT.get());
        }
    }

    /**
     * Each registration binds an entity type to a placement type, a heightmap and a spawn
     * predicate. ON_GROUND needs a standable block beneath the position, and IN_WATER needs the
     * position to be in water. MOTION_BLOCKING counts leaves as the surface, so a top-of-column
     * position can land on a tree canopy. MOTION_BLOCKING_NO_LEAVES skips leaves and finds the
     * ground beneath them.
     */
    private void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // Operation.REPLACE makes these placements override any already registered for the type.
        event.register(
                ModEntityTypes.TOUCAN.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING,
                ToucanEntity::checkToucanSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // The crow uses the leaf-inclusive heightmap, like the toucan, so it can be placed on
        // canopies.
        event.register(
                ModEntityTypes.CROW.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING,
                CrowEntity::checkCrowSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // From here on most types use the no-leaves heightmap, which keeps ground animals and
        // monsters off treetops.
        event.register(
                ModEntityTypes.JUMBO_RABBIT.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                JumboRabbit::checkJumboSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.CLUCK_SHROOM.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                CluckShroom::checkCluckShroomSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Animal::checkAnimalSpawnRules is the vanilla passive-mob check: it needs a suitable
        // ground block below and enough light. The three flower cows all share it.
        event.register(
                ModEntityTypes.MOOBLOOM.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.MOOLIP.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.MOOMULIP.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // The tropical slime needs a water position, and its own predicate decides the rest.
        event.register(
                ModEntityTypes.TROPICAL_SLIME.get(),
                SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                TropicalSlime::checkTropicalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Mob::checkMobSpawnRules is the generic vanilla check. It does not require darkness or a
        // non-peaceful difficulty, unlike the monster check used for the spiders below.
        event.register(
                ModEntityTypes.FURNACE_GOLEM.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mob::checkMobSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Monster::checkMonsterSpawnRules needs a dark enough position and a difficulty other than
        // peaceful.
        event.register(
                ModEntityTypes.BONE_SPIDER.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.STRAY_SPIDER.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.FROSTED.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // The lobber zombie is the only zombie variant that uses the leaf-inclusive heightmap and
        // a custom predicate. The frosted and bouldering zombies use the plain monster check.
        event.register(
                ModEntityTypes.LOBBER_ZOMBIE.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING,
                LobberZombie::checkLobberSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.BOULDERING_ZOMBIE.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Both drowned variants need water positions and their own predicates, in place of the
        // ground placement the zombie variants use.
        event.register(
                ModEntityTypes.BOULDERING_DROWNED.get(),
                SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BoulderingDrowned::checkBoulderingDrownedSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.LOBBER_DROWNED.get(),
                SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                LobberDrowned::checkLobberDrownedSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.VILER_WITCH.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.WOOLY_COW.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // The skeleton wolf uses its own predicate, while the wooly cow above and the teacup pig
        // below use the vanilla animal check.
        event.register(
                ModEntityTypes.SKELETON_WOLF.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SkeletonWolf::checkSkeletonWolfSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.TEACUP_PIG.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Spawn placements for the rabbit variants.
        event.register(
                ModEntityTypes.ZOMBIFIED_RABBIT.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ZombifiedRabbitEntity::checkZombifiedRabbitSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // The hyper rabbit has its own predicate, distinct from the zombified rabbits.
        event.register(
                ModEntityTypes.HYPER_RABBIT.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                HyperRabbit::checkHyperSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // The zombified hyper rabbit reuses the zombified rabbit's predicate, just as it reuses
        // that class's attributes.
        event.register(
                ModEntityTypes.ZOMBIFIED_HYPER_RABBIT.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ZombifiedRabbitEntity::checkZombifiedRabbitSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntityTypes.ZOMBIFIED_JUMBO_RABBIT.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ZombifiedJumboRabbitEntity::checkZombifiedJumboRabbitSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // The magma cow is the last type here and uses its own predicate. A new entity type needs
        // an entry both here and in registerAttributes to have spawn rules and stats.
        event.register(
                ModEntityTypes.MAGMA_COW.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MagmaCow::checkMagmaCowSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }
}
