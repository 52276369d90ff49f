/*
 * Game tests that check the Trial Chamber spawner resources and the Magma Cow loot table at server
 * runtime. The first test walks TEMPLATES, loads each structure template, checks that it holds
 * exactly one trial spawner and that both spawner configs name the mob from the path, and checks
 * that a template pool with the same id exists. It then encodes the vanilla trial_chambers
 * structure to JSON and checks that its pool aliases mention every template path. The second test
 * rolls the Magma Cow loot table 16 times and checks the cooked beef total on each roll.
 */
package com.ixbevik.gametest;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.entity.MagmaCow;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("ixbevik")
@PrefixGameTestTemplate(false)
public class TrialChamberGameTests {
    /**
     * Paths under trial_chambers/spawner/. The last segment must match the mob each spawner
     * spawns, e.g. "melee/lobber_zombie" expects "ixbevik:lobber_zombie".
     */
    private static final String[] TEMPLATES = {
            "ranged/bone_spider",
            "ranged/stray_spider",
            "slow_ranged/bone_spider",
            "slow_ranged/stray_spider",
            "melee/lobber_zombie",
            "melee/bouldering_zombie",
            "small_melee/tropical_slime"
    };

    /**
     * The lobber_zombie template only gives the test an arena to run in. Every check reads the
     * server's template manager and registries, not the blocks placed in the arena.
     */
    @GameTest(template = "trial_chambers/spawner/melee/lobber_zombie")
    public static void trialSpawnerResourcesLoad(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        StructureTemplateManager templates = level.getServer().getStructureManager();
        // Each TEMPLATES id is looked up both here, as a template pool, and in the template
        // manager, so both resources must share the same id.
        Registry<StructureTemplatePool> pools = level.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL);

        for (String path : TEMPLATES) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("ixbevik", "trial_chambers/spawner/" + path);
            StructureTemplate template = templates.get(id).orElse(null);
            // assertTrue throws when its condition is false, so a missing template ends the test
            // here and the dereference below never sees null.
            helper.assertTrue(template != null, "Missing Trial Chamber template: " + id);

            // Only the number of matches and their NBT are used, so the origin and the default
            // placement settings do not affect the result.
            List<StructureTemplate.StructureBlockInfo> spawners = template.filterBlocks(
                    BlockPos.ZERO, new StructurePlaceSettings(), Blocks.TRIAL_SPAWNER);
            helper.assertTrue(spawners.size() == 1, "Expected one trial spawner in " + id);

            // Mob id from the last path segment: "small_melee/tropical_slime" becomes
            // "ixbevik:tropical_slime".
            String mobId = "ixbevik:" + path.substring(path.lastIndexOf('/') + 1);
            // The per-block NBT of the single spawner, which holds its normal and ominous configs.
            CompoundTag blockEntity = spawners.get(0).nbt();
            helper.assertTrue(blockEntity != null, "Missing trial spawner NBT in " + id);
            // getCompound returns an empty tag when the key is absent, so a missing normal_config
            // shows up below as empty spawn potentials.
            CompoundTag normal = blockEntity.getCompound("normal_config");
            // The ominous config is the normal config with ominous_config merged on top, so
            // ominous keys override normal ones and absent keys are inherited. If ominous_config
            // sets no spawn_potentials, the normal list is checked twice. The copy keeps the merge
            // from changing normal.
            CompoundTag ominous = normal.copy().merge(blockEntity.getCompound("ominous_config"));

            for (CompoundTag config : new CompoundTag[]{normal, ominous}) {
                // An absent list, or one whose elements are not compounds, comes back empty and
                // fails the next assertion.
                ListTag spawnPotentials = config.getList("spawn_potentials", Tag.TAG_COMPOUND);
                helper.assertTrue(!spawnPotentials.isEmpty(), "Missing spawn potentials in " + id);
                for (int i = 0; i < spawnPotentials.size(); i++) {
                    // Each getCompound in the chain yields an empty tag when a level is missing,
                    // and getString then yields "", so a malformed entry fails the comparison
                    // instead of throwing.
                    String configuredMob = spawnPotentials.getCompound(i)
                            .getCompound("data").getCompound("entity").getString("id");
                    helper.assertTrue(mobId.equals(configuredMob), "Wrong trial spawner entity in " + id + ": " + configuredMob);
                }
            }

            // The pool must be registered and hold at least one element.
            helper.assertTrue(pools.get(id) != null && pools.get(id).size() > 0, "Missing Trial Chamber pool: " + id);
        }

        Structure structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE)
                .get(ResourceLocation.withDefaultNamespace("trial_chambers"));
        helper.assertTrue(structure != null, "Missing vanilla Trial Chambers structure");
        // The structure is encoded with registry-aware ops so that the pool references inside it
        // serialize as ids. getOrThrow fails the test if encoding fails.
        JsonElement data = Structure.DIRECT_CODEC.encodeStart(
                RegistryOps.create(JsonOps.INSTANCE, level.registryAccess()),
                structure
        ).getOrThrow();
        // pool_aliases is turned into one JSON string and searched by substring, so this test only
        // shows that each id appears somewhere in the aliases, not how it is weighted or where it
        // appears.
        String aliases = data.getAsJsonObject().getAsJsonArray("pool_aliases").toString();
        for (String path : TEMPLATES) {
            helper.assertTrue(aliases.contains("ixbevik:trial_chambers/spawner/" + path),
                    "Trial Chambers do not select " + path);
        }

        // Reached only after every assertion above has passed.
        helper.succeed();
    }

    @GameTest(template = "trial_chambers/spawner/melee/lobber_zombie")
    public static void magmaCowLootLoads(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // The cow is only created and never added to the level. It serves as the looted entity and
        // as the source of position and damage sources.
        MagmaCow cow = ModEntityTypes.MAGMA_COW.get().create(level);
        helper.assertTrue(cow != null, "Could not create Magma Cow");

        LootTable table = level.getServer().reloadableRegistries().getLootTable(cow.getLootTable());
        // The ENTITY parameter set is filled with this entity, origin and damage source only. No
        // killer is supplied, which matches the no-Looting case in the failure message.
        LootParams params = new LootParams.Builder(level)
                .withParameter(LootContextParams.THIS_ENTITY, cow)
                .withParameter(LootContextParams.ORIGIN, cow.position())
                .withParameter(LootContextParams.DAMAGE_SOURCE, cow.damageSources().generic())
                .create(LootContextParamSets.ENTITY);

        // Drops are random, so the table is sampled 16 times. Counts are summed across stacks, so
        // stacks of 1 and 2 total 3 and pass, while an empty roll or a total of 4 fails.
        for (int i = 0; i < 16; i++) {
            ObjectArrayList<ItemStack> drops = table.getRandomItems(params);
            int beef = drops.stream()
                    .filter(stack -> stack.is(Items.COOKED_BEEF))
                    .mapToInt(ItemStack::getCount)
                    .sum();
            helper.assertTrue(beef >= 1 && beef <= 3,
                    "Magma Cow should always drop 1-3 cooked beef without Looting");
        }
        helper.succeed();
    }
}
