/*
 * Checks the hooks that cancel a FinalizeSpawnEvent and place a different mob in its stead. The
 * choice depends on the mob's type, the spawn type, the biome and its tags, a raid's wave, or
 * village points of interest. Each test reads isSpawnCancelled and then counts the replacement
 * types near POS. Iron golems are instead judged by whether addFreshEntity accepts them.
 */
package com.ixbevik.common;

import static com.ixbevik.common.HookTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixbevik.common.entity.BoneSpider;
import com.ixbevik.common.entity.FurnaceGolem;
import com.ixbevik.common.entity.StraySpider;
import com.mojang.datafixers.util.Either;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpawnReplacementHooksTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void spawnerSpidersTurnBoneAndSnowyBoneSpidersTurnStray() {
        ServerLevel level = level(Biomes.SNOWY_PLAINS);
        // The spawn data here is a present Either, while spawn passes null. The plains case in the
        // next test shows that a SPAWNER spawn with null data is not swapped.
        until(() -> NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(create(EntityType.SPIDER, level), level,
                level.getCurrentDifficultyAt(POS), MobSpawnType.SPAWNER, Either.left(null))).isSpawnCancelled());
        // until stops at the first cancelled spawn, so exactly one bone spider exists.
        assertEquals(1, count(level, ModEntityTypes.BONE_SPIDER.get()));
        // A natural bone spider in the snowy level is then replaced by a stray spider.
        until(() -> spawn(create(ModEntityTypes.BONE_SPIDER.get(), level), MobSpawnType.NATURAL).isSpawnCancelled());
        assertEquals(1, all(level, StraySpider.class).size());
    }

    @Test
    void spiderSwapsNeedASpawnerOrASnowyNaturalSpawn() {
        ServerLevel plains = level(Biomes.PLAINS);
        ServerLevel snowy = level(Biomes.SNOWY_PLAINS);
        for (int i = 0; i < 100; i++) {
            assertFalse(spawn(create(EntityType.SPIDER, plains), MobSpawnType.SPAWNER).isSpawnCancelled(), "spawner type without a spawner");
            assertFalse(spawn(create(EntityType.SPIDER, snowy), MobSpawnType.NATURAL).isSpawnCancelled(), "natural spider");
            assertFalse(spawn(create(ModEntityTypes.BONE_SPIDER.get(), plains), MobSpawnType.NATURAL).isSpawnCancelled(), "bone spider outside snow");
            assertFalse(spawn(create(ModEntityTypes.BONE_SPIDER.get(), snowy), MobSpawnType.SPAWN_EGG).isSpawnCancelled(), "egg bone spider");
        }
        // None of these 400 spawns may leave a bone spider in either level.
        assertTrue(all(plains, BoneSpider.class).isEmpty() && all(snowy, BoneSpider.class).isEmpty());
    }

    @Test
    void naturalDrownedBecomeLobberOrBoulderingDrowned() {
        ServerLevel level = level(Biomes.PLAINS);
        int cancelled = 0;
        for (int i = 0; i < 400; i++) {
            cancelled += spawn(create(EntityType.DROWNED, level), MobSpawnType.NATURAL).isSpawnCancelled() ? 1 : 0;
            assertFalse(spawn(create(EntityType.DROWNED, level), MobSpawnType.SPAWNER).isSpawnCancelled());
        }
        long lobbers = count(level, ModEntityTypes.LOBBER_DROWNED.get());
        long boulderers = count(level, ModEntityTypes.BOULDERING_DROWNED.get());
        // Each cancelled natural drowned must leave exactly one lobber or bouldering drowned,
        // while spawner drowned are never swapped.
        assertEquals(cancelled, lobbers + boulderers);
        // Both kinds must fall between 41 and 129 of the 400 natural spawns.
        assertTrue(lobbers > 40 && lobbers < 130 && boulderers > 40 && boulderers < 130, lobbers + " / " + boulderers);
    }

    @Test
    void frozenZombiesAllBecomeFrostedForTheCountedSpawnTypes() {
        ServerLevel frozen = level(Biomes.FROZEN_PEAKS);
        // Each of these four spawn types always swaps, adding one frosted mob each, for four in
        // total.
        for (MobSpawnType type : new MobSpawnType[] {MobSpawnType.NATURAL, MobSpawnType.CHUNK_GENERATION, MobSpawnType.REINFORCEMENT, MobSpawnType.STRUCTURE}) {
            assertTrue(spawn(create(EntityType.ZOMBIE, frozen), type).isSpawnCancelled(), type.name());
        }
        assertEquals(4, count(frozen, ModEntityTypes.FROSTED.get()));
        assertFalse(spawn(create(EntityType.ZOMBIE, frozen), MobSpawnType.SPAWNER).isSpawnCancelled());
        assertFalse(spawn(create(EntityType.ZOMBIE, level(Biomes.SNOWY_BEACH)), MobSpawnType.NATURAL).isSpawnCancelled(), "snowy beach is not frozen");
    }

    @Test
    void mushroomFieldsKeepOutNaturalLobberBoulderingAndBoneSpiders() {
        ServerLevel mushroom = level(Biomes.MUSHROOM_FIELDS);
        // Natural and chunk-generation spawns of these mobs are cancelled in mushroom fields. A
        // spawn egg there, or a natural spawn in plains, goes ahead.
        assertTrue(spawn(create(ModEntityTypes.LOBBER_ZOMBIE.get(), mushroom), MobSpawnType.NATURAL).isSpawnCancelled());
        assertTrue(spawn(create(ModEntityTypes.BOULDERING_ZOMBIE.get(), mushroom), MobSpawnType.CHUNK_GENERATION).isSpawnCancelled());
        assertTrue(spawn(create(ModEntityTypes.BONE_SPIDER.get(), mushroom), MobSpawnType.NATURAL).isSpawnCancelled());
        assertFalse(spawn(create(ModEntityTypes.LOBBER_ZOMBIE.get(), mushroom), MobSpawnType.SPAWN_EGG).isSpawnCancelled());
        assertFalse(spawn(create(ModEntityTypes.LOBBER_ZOMBIE.get(), level(Biomes.PLAINS)), MobSpawnType.NATURAL).isSpawnCancelled());
    }

    @Test
    void naturalWitchesTurnVilerAndWitchesOutsideARaidBringNone() {
        ServerLevel level = level(Biomes.SWAMP);
        until(() -> spawn(create(EntityType.WITCH, level), MobSpawnType.NATURAL).isSpawnCancelled());
        assertEquals(1, count(level, ModEntityTypes.VILER_WITCH.get()));

        ServerLevel raidLevel = level(Biomes.PLAINS);
        // A witch spawned by event without a current raid keeps its spawn and brings no viler
        // witch along.
        assertFalse(spawn(create(EntityType.WITCH, raidLevel), MobSpawnType.EVENT).isSpawnCancelled());
        assertEquals(0, count(raidLevel, ModEntityTypes.VILER_WITCH.get()), "no raid, no reinforcement");
    }

    @Test
    void raidReinforcementsFollowTheWaveBands() {
        // Each row holds a wave, the fewest viler witches allowed and the most allowed. Wave 1 and
        // wave 3 give 0 to 1, wave 6 gives 1 to 2, and wave 9 gives 1 to 3.
        int[][] bands = {{1, 0, 1}, {3, 0, 1}, {6, 1, 2}, {9, 1, 3}};
        for (int[] band : bands) {
            int most = 0;
            for (int i = 0; i < 60; i++) {
                // A fresh level per raider keeps earlier extras out of the count, and over 60
                // raiders the top of each band must be reached.
                ServerLevel level = level(Biomes.PLAINS);
                Witch raider = create(EntityType.WITCH, level);
                raider.setCurrentRaid(new Raid());
                raider.setWave(band[0]);
                spawn(raider, MobSpawnType.EVENT);
                long extras = count(level, ModEntityTypes.VILER_WITCH.get());
                assertTrue(extras >= band[1] && extras <= band[2], "wave " + band[0] + ": " + extras);
                most = Math.max(most, (int) extras);
            }
            assertEquals(band[2], most, "wave " + band[0] + " reaches its top count");
        }
    }

    @Test
    void plainsPigsSometimesBecomeTeacupPigs() {
        // Only the level tagged as overworld plains produces teacup pigs. Untagged plains, tagged
        // dark forest and breeding spawns must never swap.
        ServerLevel level = level(Biomes.PLAINS, BiomeTags.IS_OVERWORLD);
        until(() -> spawn(create(EntityType.PIG, level), MobSpawnType.NATURAL).isSpawnCancelled());
        assertEquals(1, count(level, ModEntityTypes.TEACUP_PIG.get()));
        ServerLevel untagged = level(Biomes.PLAINS);
        ServerLevel forest = level(Biomes.DARK_FOREST, BiomeTags.IS_OVERWORLD);
        for (int i = 0; i < 200; i++) {
            assertFalse(spawn(create(EntityType.PIG, untagged), MobSpawnType.NATURAL).isSpawnCancelled());
            assertFalse(spawn(create(EntityType.PIG, forest), MobSpawnType.NATURAL).isSpawnCancelled());
            assertFalse(spawn(create(EntityType.PIG, level), MobSpawnType.BREEDING).isSpawnCancelled());
        }
    }

    @Test
    void villageGolemsNearAnArmorerBecomeFurnaceGolems() {
        ServerLevel level = level(Biomes.PLAINS);
        Villager armorer = create(EntityType.VILLAGER, level);
        armorer.setVillagerData(armorer.getVillagerData().setProfession(VillagerProfession.ARMORER));
        level.addFreshEntity(armorer);
        IronGolem built = create(EntityType.IRON_GOLEM, level);
        built.setPlayerCreated(true);
        // A player-built golem, and a golem added while no home point of interest is near, are
        // both accepted.
        assertTrue(level.addFreshEntity(built), "player-built golems stay");
        IronGolem beforeVillage = create(EntityType.IRON_GOLEM, level);
        assertTrue(level.addFreshEntity(beforeVillage), "no home nearby yet");
        // A home point three blocks east of POS, together with the armorer added above, lets new
        // golems be refused and replaced by one furnace golem.
        level.getPoiManager().add(POS.east(3), BuiltInRegistries.POINT_OF_INTEREST_TYPE.getHolderOrThrow(PoiTypes.HOME));
        until(() -> !level.addFreshEntity(create(EntityType.IRON_GOLEM, level)));
        assertEquals(1, all(level, FurnaceGolem.class).size());
        for (int i = 0; i < 50; i++) {
            // The golem accepted before the village existed must be accepted again on every later
            // add.
            assertTrue(level.addFreshEntity(beforeVillage), "a golem is rolled once");
        }
    }
}
