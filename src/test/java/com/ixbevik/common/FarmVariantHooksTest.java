/*
 * Tests the farm animal hooks. Cold biome cows become wooly cows, natural rabbits can become hyper
 * rabbits, fancy chickens are kept only at set rates, muddy flower pigs resolve to one pig, cats
 * can be dyed and wooly wolves breed with plain ones. Variants held in a VariantDataHolder are
 * written through setVariant by registry name and id, and read back as texture asset ids through
 * asset. Breeding works by posting BabyEntitySpawnEvent and reading the child back, since a hook
 * may swap it for another entity. Random outcomes that need a lucky roll are wrapped in until on a
 * condition that only such a roll makes true.
 */
package com.ixbevik.common;

import static com.ixbevik.common.HookTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken.ChickenVariant;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.pig.PigVariant;
import com.ixbevik.common.entity.HyperRabbit;
import com.ixbevik.common.entity.WoolyCow;
import com.ixbevik.common.entity.WoolyWolf;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FarmVariantHooksTest {
    /**
     * The same cold biome tag id that the coat tests use. Levels that carry it take the cold
     * variant pools.
     */
    static final TagKey<Biome> COLD = TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("spawns_cold_variant_farm_animals"));

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void setVariant(LivingEntity entity, String registry, String id) {
        ((VariantDataHolder) VariantDataHolder.getHolder(entity).orElseThrow()).setVariantData(VanillaBackportVariantAccess.getVariant(registry, id).orElseThrow());
    }

    static String asset(LivingEntity entity) {
        // Only chicken and pig variants are expected here. Any other variant type would fail the
        // pig cast with a ClassCastException.
        Object variant = VariantDataHolder.getHolder(entity).orElseThrow().getVariantData().orElseThrow();
        return variant instanceof ChickenVariant c ? c.modelAndTexture().asset().id().toString() : ((PigVariant) variant).modelAndTexture().asset().id().toString();
    }

    static AgeableMob breed(Mob parentA, Mob parentB, AgeableMob child) {
        // Returns the child after all listeners have run. A hook that replaces the child shows up
        // as a child of a different class, and a null child passes through unchanged.
        return NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(parentA, parentB, child)).getChild();
    }

    @Test
    void coldBiomeCowsTurnWoolyAndMixedPairsBreedEitherKind() {
        ServerLevel level = level(Biomes.SNOWY_PLAINS, COLD);
        // Keeps spawning cold biome cows until one has been replaced by a wooly cow.
        until(() -> spawn(create(EntityType.COW, level), MobSpawnType.NATURAL) != null && !all(level, WoolyCow.class).isEmpty());
        // After that, the wooly cow is expected to be the only Cow the level holds, so the vanilla
        // cow it replaced is not left beside it.
        assertEquals(1, all(level, Cow.class).size());
        for (int i = 0; i < 100; i++) {
            Cow wild = create(EntityType.COW, level(Biomes.PLAINS));
            spawn(wild, MobSpawnType.NATURAL);
            // Replacement shows as the spawned cow being removed. Plains cows and bred cows in the
            // cold level must never be removed.
            assertFalse(wild.isRemoved(), "cows outside cold biomes stay vanilla");
            Cow bred = create(EntityType.COW, level);
            spawn(bred, MobSpawnType.BREEDING);
            assertFalse(bred.isRemoved(), "bred cows stay vanilla");
        }
        // The mod's own cow types spawned from eggs in the cold level must never be replaced
        // either.
        for (EntityType<? extends Cow> type : List.of(ModEntityTypes.MAGMA_COW.get(), ModEntityTypes.MOOBLOOM.get(), ModEntityTypes.MOOLIP.get(), ModEntityTypes.MOOMULIP.get())) {
            for (int i = 0; i < 20; i++) {
                assertFalse(spawn(create(type, level), MobSpawnType.SPAWN_EGG).getEntity().isRemoved(), "only vanilla cows turn wooly");
            }
        }

        WoolyCow woolyParent = create(ModEntityTypes.WOOLY_COW.get(), level);
        woolyParent.setVariant(WoolyCow.WoolyCowVariant.UMBRA);
        Cow ashenParent = create(EntityType.COW, level);
        setVariant(ashenParent, "COW_VARIANTS", "ixbevik:ashen_cow");
        // With the wooly parent first, some roll must give a wooly calf with the parent's UMBRA
        // coat.
        until(() -> breed(woolyParent, ashenParent, create(EntityType.COW, level)) instanceof WoolyCow calf
                && calf.isBaby() && calf.getVariant() == WoolyCow.WoolyCowVariant.UMBRA);
        // With the parents swapped, some roll must give a vanilla calf that copies the ashen
        // parent's variant data, so either kind can win in either order.
        until(() -> {
            AgeableMob calf = breed(ashenParent, woolyParent, create(EntityType.COW, level));
            return !(calf instanceof WoolyCow) && VariantDataHolder.getHolder(calf).orElseThrow().getVariantData()
                    .equals(VariantDataHolder.getHolder(ashenParent).orElseThrow().getVariantData());
        });
    }

    @Test
    void naturalRabbitsTurnHyperAndHyperKindPassesOnByBreedingAndEgg() {
        ServerLevel level = level(Biomes.PLAINS);
        // Keeps spawning natural rabbits until one becomes hyper. The following check expects that
        // hyper rabbit to be the only rabbit in the level.
        until(() -> spawn(create(EntityType.RABBIT, level), MobSpawnType.NATURAL) != null && !all(level, HyperRabbit.class).isEmpty());
        HyperRabbit hyper = all(level, HyperRabbit.class).get(0);
        assertTrue(all(level, Rabbit.class).stream().allMatch(r -> r == hyper));

        Rabbit plain = create(EntityType.RABBIT, level);
        plain.setVariant(Rabbit.Variant.BLACK);
        plain.addTag(RabbitVariantHooks.CUSTOM_TAGS[0]);
        // A hyper baby copies both the vanilla variant and the hyper variant from the hyper
        // parent.
        until(() -> breed(hyper, plain, create(EntityType.RABBIT, level)) instanceof HyperRabbit baby
                && baby.getVariant() == hyper.getVariant() && baby.getHyperVariant() == hyper.getHyperVariant());
        // A plain baby copies the plain parent's BLACK variant and its custom coat tag.
        until(() -> breed(hyper, plain, create(EntityType.RABBIT, level)) instanceof Rabbit baby && !(baby instanceof HyperRabbit)
                && baby.getVariant() == Rabbit.Variant.BLACK && baby.getTags().contains(RabbitVariantHooks.CUSTOM_TAGS[0]));

        Player player = new Player(level);
        // Two eggs in the stack let the test check that exactly one is used up.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HYPER_RABBIT_SPAWN_EGG.get(), 2));
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, hyper)).isCanceled());
        assertEquals(1, player.getMainHandItem().getCount());
        // The hyper egg used on a hyper rabbit adds one baby hyper rabbit with the same hyper
        // variant.
        assertEquals(2, all(level, HyperRabbit.class).size());
        assertTrue(all(level, HyperRabbit.class).stream().anyMatch(r -> r.isBaby() && r.getHyperVariant() == hyper.getHyperVariant()));
    }

    @Test
    void onlyNaturalRabbitsRollHyper() {
        ServerLevel level = level(Biomes.PLAINS);
        // 600 spawns from eggs and breeding, none of which may roll hyper.
        for (int i = 0; i < 300; i++) {
            spawn(create(EntityType.RABBIT, level), MobSpawnType.SPAWN_EGG);
            spawn(create(EntityType.RABBIT, level), MobSpawnType.BREEDING);
        }
        assertTrue(all(level, HyperRabbit.class).isEmpty());
    }

    @Test
    void fancyChickensAreKeptRarelyAndOthersTakeTheBiomePool() {
        Set<String> plainsFallbacks = new HashSet<>();
        int keptInPlains = 0;
        int keptInSnow = 0;
        for (int i = 0; i < 2000; i++) {
            Chicken plains = create(EntityType.CHICKEN, level(Biomes.PLAINS));
            // Every chicken starts fancy, so only the retention roll can keep it fancy.
            setVariant(plains, "CHICKEN_VARIANTS", "ixbevik:fancy_chicken");
            spawn(plains, MobSpawnType.NATURAL);
            keptInPlains += asset(plains).endsWith("fancy_chicken") ? 1 : 0;
            plainsFallbacks.add(asset(plains));
            Chicken snowy = create(EntityType.CHICKEN, level(Biomes.SNOWY_PLAINS, COLD));
            setVariant(snowy, "CHICKEN_VARIANTS", "ixbevik:fancy_chicken");
            spawn(snowy, MobSpawnType.CHUNK_GENERATION);
            keptInSnow += asset(snowy).endsWith("fancy_chicken") ? 1 : 0;
            // A snowy chicken that loses its fancy coat must land on one of three cold pool
            // textures, compared by the last path segment.
            assertTrue(Set.of("fancy_chicken", "midnight_chicken", "skewbald_chicken", "cold_chicken").contains(asset(snowy).substring(asset(snowy).lastIndexOf('/') + 1)), asset(snowy));
        }
        // 1 in 10 of 2000 is about 200, inside the 130 to 280 band. 1 in 50 is about 40, inside
        // the 15 to 70 band.
        assertTrue(keptInPlains > 130 && keptInPlains < 280, "plains keep about 1 in 10: " + keptInPlains);
        assertTrue(keptInSnow > 15 && keptInSnow < 70, "other biomes keep about 1 in 50: " + keptInSnow);
        // Plains chickens end up fancy or with one of exactly two fallback textures.
        assertEquals(Set.of("ixbevik:entity/chicken/fancy_chicken", "ixbevik:entity/chicken/stormy_chicken", "minecraft:entity/chicken/temperate_chicken"), plainsFallbacks);
        Chicken hatched = create(EntityType.CHICKEN, level(Biomes.PLAINS));
        setVariant(hatched, "CHICKEN_VARIANTS", "ixbevik:fancy_chicken");
        // Fifty egg spawns on the same fancy chicken must never replace it.
        for (int i = 0; i < 50; i++) spawn(hatched, MobSpawnType.SPAWN_EGG);
        assertTrue(asset(hatched).endsWith("fancy_chicken"), "only natural spawns are tuned");
    }

    @Test
    void muddyFlowerGroupPigsResolveToAFlowerPigOrATemperateFallback() {
        Set<String> outcomes = new HashSet<>();
        ServerLevel level = level(Biomes.PLAINS);
        for (int i = 0; i < 300; i++) {
            Pig pig = create(EntityType.PIG, level);
            setVariant(pig, "PIG_VARIANTS", "ixbevik:muddy_pig_red_tulip");
            VariantSpawnTuningHooks.resolveMuddyFlowerPigGroupSelection(pig);
            // Any muddy flower pig asset counts as "flower", so the set checks the outcome kinds
            // rather than each flower.
            outcomes.add(asset(pig).contains("muddyflowerpig") ? "flower" : asset(pig));
        }
        // Besides a flower pig, the group resolves to exactly three fallback pigs.
        assertEquals(Set.of("flower", "ixbevik:entity/pig/pale_pig", "ixbevik:entity/pig/spotted_pig", "minecraft:entity/pig/temperate_pig"), outcomes);
        Pig teacup = create(ModEntityTypes.TEACUP_PIG.get(), level);
        setVariant(teacup, "PIG_VARIANTS", "ixbevik:muddy_pig_red_tulip");
        VariantSpawnTuningHooks.resolveMuddyFlowerPigGroupSelection(teacup);
        // A teacup pig keeps the exact red tulip flower texture, so it never takes a fallback.
        assertEquals("ixbevik:entity/pig/muddy_flower_pigs/muddyflowerpig_red_tulip", asset(teacup));
    }

    @Test
    void catsAreDyedTwoInAHundredForTheCountedSpawnTypes() {
        ServerLevel level = level(Biomes.PLAINS);
        // The fixed seed makes the 10000 rolls repeatable, so the band check cannot fail by
        // chance.
        RandomSource random = RandomSource.create(7);
        int dyed = 0;
        for (int i = 0; i < 10000; i++) {
            Cat cat = create(EntityType.CAT, level);
            // Even indices pass NATURAL and odd ones SPAWN_EGG, so both counted spawn types share
            // the rolls.
            CatVariantHooks.applyDyedCat(cat, i % 2 == 0 ? MobSpawnType.NATURAL : MobSpawnType.SPAWN_EGG, random);
            dyed += cat.getVariant() == ModCatVariants.DYED_CAT ? 1 : 0;
        }
        // 2% of 10000 is 200, inside the 130 to 280 band.
        assertTrue(dyed > 130 && dyed < 280, "about 2%: " + dyed);
        for (MobSpawnType type : new MobSpawnType[] {MobSpawnType.COMMAND, MobSpawnType.BREEDING, MobSpawnType.SPAWNER}) {
            Cat cat = create(EntityType.CAT, level);
            // For the spawn types that are not counted, 500 tries must leave the variant unset.
            for (int i = 0; i < 500; i++) CatVariantHooks.applyDyedCat(cat, type, random);
            assertNull(cat.getVariant(), type.name());
        }
    }

    @Test
    void woolyAndPlainWolfPupsAreEitherKind() {
        ServerLevel level = level(Biomes.PLAINS);
        WoolyWolf wooly = create(ModEntityTypes.WOOLY_WOLF.get(), level);
        var plain = create(EntityType.WOLF, level);
        // The child passed in is null, so any non-null result was made by the hook. Wooly first
        // must sometimes give a wooly wolf.
        until(() -> breed(wooly, plain, null) instanceof WoolyWolf);
        // Plain first must sometimes give a vanilla wolf. The Optional turns a null child into
        // false so that until keeps trying.
        until(() -> Optional.ofNullable(breed(plain, wooly, null)).map(c -> c.getType() == EntityType.WOLF).orElse(false));
        assertNull(breed(wooly, wooly, null), "other pairings keep the child");
    }
}
