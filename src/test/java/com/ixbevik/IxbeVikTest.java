/*
 * JUnit tests that load the mod once through host.Launcher and then check the state start-up
 * leaves behind. One test checks that every listed deferred register is non-empty and fully bound,
 * plus the client fluid extension, fire odds, attribute counts and spawn placements. The other
 * posts creative tab events to the mod bus and checks where spawn eggs and tool items end up.
 */
package com.ixbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import java.util.List;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IxbeVikTest {
    @BeforeAll
    static void load() {
        // Runs once before any test; both tests depend on the registers and event handlers it sets
        // up.
        host.Launcher.load();
    }

    @Test
    void startFillsEveryRegisterAndRunsSetup() {
        for (DeferredRegister<?> register : List.of(ModBlocks.BLOCKS, ModItems.ITEMS, ModSounds.SOUND_EVENTS, ModFluidTypes.FLUID_TYPES,
                ModFluids.FLUIDS, ModEntityTypes.ENTITY_TYPES, ModBlockEntities.BLOCK_ENTITIES, ModParticles.PARTICLE_TYPES,
                ModFeatures.FEATURES, ModCatVariants.CAT_VARIANTS)) {
            // A register with no entries fails the test. Each unbound holder is reported by its
            // id.
            assertFalse(register.getEntries().isEmpty());
            register.getEntries().forEach(holder -> assertTrue(holder.isBound(), holder.getId().toString()));
        }
        // Confirms the client extension attached to the mire fluid type reports the flowing
        // texture constant.
        assertEquals(ModFluidTypes.MIRE_FLOWING_RL, IClientFluidTypeExtensions.of(ModFluidTypes.MIRE_FLUID_TYPE.get()).getFlowingTexture());

        FireBlock fire = (FireBlock) Blocks.FIRE;
        // Wool takes odds 30/60 and carpet 60/20, the same values vanilla gives its own wool and
        // carpet.
        assertEquals(30, fire.getIgniteOdds(ModBlocks.RAINBOW_WOOL.get().defaultBlockState()));
        assertEquals(60, fire.getBurnOdds(ModBlocks.RAINBOW_WOOL.get().defaultBlockState()));
        assertEquals(60, fire.getIgniteOdds(ModBlocks.RAINBOW_CARPET.get().defaultBlockState()));
        assertEquals(20, fire.getBurnOdds(ModBlocks.RAINBOW_CARPET.get().defaultBlockState()));

        // Exact counts: 28 mod entity types have default attributes and 25 have a spawn placement.
        // Adding or removing either kind of registration means updating these numbers.
        assertEquals(28, ModEntityTypes.ENTITY_TYPES.getEntries().stream().filter(h -> DefaultAttributes.hasSupplier(h.get())).count());
        assertEquals(25, ModEntityTypes.ENTITY_TYPES.getEntries().stream().filter(h -> SpawnPlacements.hasPlacement(h.get())).count());
        // The tropical slime spawns in water, and crow spawn height is taken from the
        // MOTION_BLOCKING heightmap.
        assertEquals(SpawnPlacementTypes.IN_WATER, SpawnPlacements.getPlacementType(ModEntityTypes.TROPICAL_SLIME.get()));
        assertEquals(Heightmap.Types.MOTION_BLOCKING, SpawnPlacements.getHeightmapType(ModEntityTypes.CROW.get()));
    }

    @Test
    void spawnEggsFollowTheirAnchorsOrAreAppended() {
        // The spawn egg tab starts with only the bogged and chicken eggs as anchors. The handler
        // must insert bone spider and bouldering zombie after bogged, and cluck shroom after
        // chicken.
        BuildCreativeModeTabContentsEvent eggs = host.Launcher.modBus().post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.SPAWN_EGGS,
                List.of(new ItemStack(Items.BOGGED_SPAWN_EGG), new ItemStack(Items.CHICKEN_SPAWN_EGG))));
        List<Item> parent = eggs.getParentEntries().stream().map(ItemStack::getItem).toList();
        // The creeper egg is absent, so the crow egg is appended after the eggs placed so far.
        assertEquals(List.of(Items.BOGGED_SPAWN_EGG, ModItems.BONE_SPIDER_SPAWN_EGG.get(), ModItems.BOULDERING_ZOMBIE_SPAWN_EGG.get(),
                Items.CHICKEN_SPAWN_EGG, ModItems.CLUCK_SHROOM_SPAWN_EGG.get(), ModItems.CROW_SPAWN_EGG.get()), parent.subList(0, 6));
        // The search tab must receive exactly the same items in the same order as the parent tab.
        assertEquals(parent, eggs.getSearchEntries().stream().map(ItemStack::getItem).toList());

        // With an empty tools tab, the three mod items are appended in this order.
        BuildCreativeModeTabContentsEvent tools = host.Launcher.modBus().post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES, List.of()));
        assertEquals(List.of(ModItems.MIRE_BUCKET.get(), ModItems.MUSIC_DISC_EARTH.get(), ModItems.MUSIC_DISC_SPROUTING.get()),
                tools.getParentEntries().stream().map(ItemStack::getItem).toList());
    }
}
