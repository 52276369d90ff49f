/*
 * Drives the sheep hooks by posting spawn, breeding, drop and interaction events, then reading
 * entity tags. A sheep's variant is stored as a tag that starts with CUSTOM_SHEEP_TAG_PREFIX. The
 * empty string in the expected sets stands for sheep that come out with no variant. Rates are
 * checked by counting outcomes over thousands of spawns against fixed bounds. The rarer outcomes,
 * such as the horned sheep swap, are reached with until.
 */
package com.ixbevik.common;

import static com.ixbevik.common.HookTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixbevik.common.entity.HornedSheep;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SheepVariantHooksTest {
    static final String PREFIX = SheepVariantHooks.CUSTOM_SHEEP_TAG_PREFIX;
    static final String ROCKY = PREFIX + "rocky_sheep";

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @SafeVarargs
    static Set<String> variantsIn(ResourceKey<Biome> biome, TagKey<Biome>... tags) {
        Set<String> seen = new HashSet<>();
        ServerLevel level = level(biome, tags);
        for (int i = 0; i < 600; i++) {
            Sheep sheep = create(EntityType.SHEEP, level);
            spawn(sheep, MobSpawnType.SPAWN_EGG);
            seen.add(SheepVariantHooks.getCustomTag(sheep).replace(PREFIX, ""));
        }
        return seen;
    }

    @Test
    void sheepVariantsComeFromTheirBiomePool() {
        TagKey<Biome> cold = TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("spawns_cold_variant_farm_animals"));
        TagKey<Biome> warm = TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("spawns_warm_variant_farm_animals"));
        // Snowy taiga is given both the cold and the warm tag, and the cold pool is expected, so
        // the cold tag wins when both are present.
        assertEquals(Set.of("", "fuzzy_sheep", "patched_sheep", "rainbow_sheep"), variantsIn(Biomes.SNOWY_TAIGA, cold, warm));
        assertEquals(Set.of("", "inky_sheep", "long_nosed_sheep", "rainbow_sheep"), variantsIn(Biomes.SAVANNA, warm));
        assertEquals(Set.of("", "rocky_sheep", "flecked_sheep", "rainbow_sheep"), variantsIn(Biomes.PLAINS));
        // The same sheep is spawned 100 times by command and must still carry no tags at all.
        Sheep summoned = create(EntityType.SHEEP, level(Biomes.PLAINS));
        for (int i = 0; i < 100; i++) spawn(summoned, MobSpawnType.COMMAND);
        assertTrue(summoned.getTags().isEmpty());
    }

    @Test
    void flowerForestsGiveRainbowSheepFiveTimesAsOftenAndSwampsGiveMoss() {
        // Index 0 counts flower forest sheep and index 1 counts plains sheep.
        int[] rainbow = new int[2];
        int mossy = 0;
        ServerLevel flowers = level(Biomes.FLOWER_FOREST);
        ServerLevel plains = level(Biomes.PLAINS);
        ServerLevel swamp = level(Biomes.MANGROVE_SWAMP);
        for (int i = 0; i < 3000; i++) {
            Sheep a = create(EntityType.SHEEP, flowers);
            Sheep b = create(EntityType.SHEEP, plains);
            Sheep c = create(EntityType.SHEEP, swamp);
            spawn(a, MobSpawnType.SPAWN_EGG);
            spawn(b, MobSpawnType.SPAWN_EGG);
            spawn(c, MobSpawnType.SPAWN_EGG);
            rainbow[0] += a.getTags().contains(PREFIX + "rainbow_sheep") ? 1 : 0;
            rainbow[1] += b.getTags().contains(PREFIX + "rainbow_sheep") ? 1 : 0;
            mossy += c.getTags().contains(SheepVariantHooks.MOSSY_OVERLAY_TAG) ? 1 : 0;
            // Moss may only come from the swamp level, never from plains.
            assertFalse(b.getTags().contains(SheepVariantHooks.MOSSY_OVERLAY_TAG));
        }
        // Over 3000 spawns, 10% gives an expected 300 and is accepted from 221 to 389. 2% gives 60
        // and is accepted from 31 to 94. For moss, 5% gives 150 and is accepted from 101 to 209.
        assertTrue(rainbow[0] > 220 && rainbow[0] < 390, "flower forest 10%: " + rainbow[0]);
        assertTrue(rainbow[1] > 30 && rainbow[1] < 95, "elsewhere 2%: " + rainbow[1]);
        assertTrue(mossy > 100 && mossy < 210, "swamps 5%: " + mossy);
    }

    @Test
    void hornedSheepAreAFlockMinority() {
        ServerLevel level = level(Biomes.PLAINS);
        // The natural spawn is retried until the hook removes the sheep, which is how the horned
        // swap shows. The horned sheep must keep the brown fleece.
        until(() -> {
            Sheep sheep = create(EntityType.SHEEP, level);
            sheep.setColor(DyeColor.BROWN);
            spawn(sheep, MobSpawnType.NATURAL);
            return sheep.isRemoved();
        });
        HornedSheep horned = all(level, HornedSheep.class).get(0);
        assertEquals(DyeColor.BROWN, horned.getColor());
        // Adding a second horned sheep directly brings the nearby count to two. After that, none
        // of the 1000 natural spawns may produce a third.
        level.addFreshEntity(create(ModEntityTypes.HORNED_SHEEP.get(), level));
        for (int i = 0; i < 1000; i++) {
            spawn(create(EntityType.SHEEP, level), MobSpawnType.NATURAL);
        }
        assertEquals(2, all(level, HornedSheep.class).size(), "two horned sheep nearby stop the rolls");

        // In chunk generation the horned sheep goes to the region being generated.
        ServerLevel live = new ServerLevel();
        // The region's getLevel returns the live level, and the check below requires the horned
        // sheep to be added to the region.
        ServerLevel region = new ServerLevel() {
            @Override
            public ServerLevel getLevel() {
                return live;
            }
        };
        until(() -> {
            Sheep sheep = create(EntityType.SHEEP, live);
            // The event is posted by hand because spawn uses the mob's own level as the event
            // level. Here the event level must be the region while the sheep belongs to the live
            // level.
            NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(sheep, region, region.getCurrentDifficultyAt(POS), MobSpawnType.CHUNK_GENERATION, null));
            return sheep.isRemoved();
        });
        assertEquals(1, all(region, HornedSheep.class).size());
        assertTrue(all(live, HornedSheep.class).isEmpty());
    }

    @Test
    void lambsTakeOneParentsVariantAndMixedPairsSometimesBreedHorned() {
        // Every lamb starts with an inky tag. After the event each one must hold exactly ROCKY or
        // no tags, so the lamb's own tag is dropped and it takes only one parent's variant. Across
        // 100 lambs, both outcomes must appear.
        ServerLevel level = level(Biomes.PLAINS);
        Sheep rocky = create(EntityType.SHEEP, level);
        rocky.addTag(ROCKY);
        Sheep plain = create(EntityType.SHEEP, level);
        Set<Set<String>> lambs = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            Sheep lamb = create(EntityType.SHEEP, level);
            lamb.addTag(PREFIX + "inky_sheep");
            NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(rocky, plain, lamb));
            lambs.add(lamb.getTags());
        }
        assertEquals(Set.of(Set.of(ROCKY), Set.of()), lambs);
        HornedSheep ram = create(ModEntityTypes.HORNED_SHEEP.get(), level);
        // With a horned parent, the event's child is sometimes replaced by a baby HornedSheep, and
        // at other times it stays an ordinary sheep that inherits ROCKY. Each until waits for one
        // of these two outcomes.
        until(() -> NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(ram, rocky, create(EntityType.SHEEP, level))).getChild() instanceof HornedSheep lamb && lamb.isBaby());
        until(() -> NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(ram, rocky, create(EntityType.SHEEP, level))).getChild() instanceof Sheep lamb
                && !(lamb instanceof HornedSheep) && lamb.getTags().contains(ROCKY));
    }

    @Test
    void variantSheepDropTheirWoolRefuseDyeAndPassTheirVariantToSpawnEggBabies() {
        ServerLevel level = level(Biomes.PLAINS);
        Sheep rocky = create(EntityType.SHEEP, level);
        rocky.addTag(ROCKY);
        // A rocky sheep's three white wool must become three light gray wool, while the shears are
        // left as they are.
        List<ItemEntity> drops = List.of(new ItemEntity(level, 0, 64, 0, new ItemStack(Items.WHITE_WOOL, 3)), new ItemEntity(level, 0, 64, 0, new ItemStack(Items.SHEARS)));
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(rocky, drops));
        assertTrue(drops.get(0).getItem().is(Items.LIGHT_GRAY_WOOL));
        assertEquals(3, drops.get(0).getItem().getCount());
        assertTrue(drops.get(1).getItem().is(Items.SHEARS));

        Player player = new Player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.RED_DYE));
        // Dye on a variant sheep is refused by cancelling the event with CONSUME, while a plain
        // sheep is left to the normal interaction.
        PlayerInteractEvent.EntityInteract dye = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, rocky));
        assertTrue(dye.isCanceled());
        assertEquals(InteractionResult.CONSUME, dye.getCancellationResult());
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, create(EntityType.SHEEP, level))).isCanceled());

        // Sheep made by create are not added to the level, so the baby found by all is the one the
        // egg hook spawned. It must carry ROCKY, and one of the two eggs must be used up.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEEP_SPAWN_EGG, 2));
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, rocky)).isCanceled());
        Sheep baby = all(level, Sheep.class).get(0);
        assertTrue(baby.isBaby() && baby.getTags().contains(ROCKY));
        assertEquals(1, player.getMainHandItem().getCount());
    }
}
