/*
 * Tests the coat and texture variant hooks for rabbits, llamas, goats, parrots, phantoms and
 * turtles by spawning, breeding and using spawn eggs, then reading back the vanilla variant and
 * entity tags. Each test builds a fresh level for a biome and repeats random rolls many times. The
 * result either has to show every allowed outcome in a set or land inside a count band. Hooks are
 * driven by posting NeoForge events straight to the bus, with no game loop. The turtle tests call
 * a mixin method through reflection to lay a nest, then check that the parents recorded for that
 * nest decide each hatchling's coat.
 */
package com.ixbevik.common;

import static com.ixbevik.common.HookTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixbevik.mixin.TurtleLayEggGoalMixin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoatVariantHooksTest {
    /**
     * Tag that marks the dark brown llama coat. It is taken from the hook's own tag array so that
     * the test and the hook agree on the string.
     */
    static final String DARK_BROWN = LlamaVariantHooks.CUSTOM_TAGS[0];

    @BeforeAll
    static void load() {
        // Every test creates levels and entities and posts events, so this load must run once
        // before any of them.
        host.Launcher.load();
    }

    /**
     * Gives a new player the egg in the main hand and posts an entity interaction on the target.
     * It returns whether a listener canceled the event, which the tests read as a hook taking over
     * the egg use and spawning its own copy.
     */
    static boolean eggOn(Entity target, Item egg) {
        Player player = new Player(target.level());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(egg));
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target)).isCanceled();
    }

    /**
     * Joins the vanilla variant with the printed tag set, with the custom prefix cut out. A gold
     * rabbit with no tags gives "GOLD[]", and one with the prefixed freckled tag gives
     * "GOLD[freckled_rabbit]", so one string captures both halves of the coat.
     */
    static String rabbitCoat(Rabbit rabbit) {
        return rabbit.getVariant() + rabbit.getTags().toString().replace(RabbitVariantHooks.CUSTOM_RABBIT_TAG_PREFIX, "");
    }

    @Test
    void rabbitCoatsComeFromTheDesertColdOrTemperatePool() {
        // Both levels carry this cold tag. The plains level also carries the desert tag, so its
        // expected pool shows that the desert tag wins over the cold one.
        TagKey<Biome> cold = TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("spawns_cold_variant_farm_animals"));
        Set<String> desert = new HashSet<>();
        Set<String> snowy = new HashSet<>();
        ServerLevel desertLevel = level(Biomes.PLAINS, Tags.Biomes.IS_DESERT, cold);
        ServerLevel snowyLevel = level(Biomes.SNOWY_PLAINS, cold);
        // 300 rounds give every pool member a chance to appear, since the sets below must match
        // exactly. The desert rabbits come from SPAWN_EGG and the snowy ones from SPAWNER, and
        // both spawn types roll from the biome pool.
        for (int i = 0; i < 300; i++) {
            Rabbit a = create(EntityType.RABBIT, desertLevel);
            finish(spawn(a, MobSpawnType.SPAWN_EGG));
            desert.add(rabbitCoat(a));
            Rabbit b = create(EntityType.RABBIT, snowyLevel);
            finish(spawn(b, MobSpawnType.SPAWNER));
            snowy.add(rabbitCoat(b));
        }
        // Desert rabbits are only plain gold or salt with the freckled tag. Snowy rabbits take one
        // of four coats, one of them carrying the vested tag.
        assertEquals(Set.of("GOLD[]", "SALT[freckled_rabbit]"), desert);
        assertEquals(Set.of("WHITE[]", "BLACK[]", "WHITE_SPLOTCHED[]", "WHITE[vested_rabbit]"), snowy);
        // Coats set before spawning must survive a COMMAND spawn and an EVIL rabbit's egg spawn,
        // even in the snowy level where a roll would otherwise replace them.
        Rabbit summoned = create(EntityType.RABBIT, snowyLevel);
        summoned.setVariant(Rabbit.Variant.GOLD);
        spawn(summoned, MobSpawnType.COMMAND);
        Rabbit killer = create(EntityType.RABBIT, snowyLevel);
        killer.setVariant(Rabbit.Variant.EVIL);
        spawn(killer, MobSpawnType.SPAWN_EGG);
        assertEquals("GOLD[] EVIL[]", rabbitCoat(summoned) + " " + rabbitCoat(killer));
    }

    @Test
    void rabbitBabiesTakeOneParentsCoatAndEggsCopyATaggedRabbit() {
        ServerLevel level = level(Biomes.PLAINS);
        Rabbit striped = create(EntityType.RABBIT, level);
        striped.setVariant(Rabbit.Variant.GOLD);
        // The striped parent pairs a vanilla GOLD variant with the first custom tag, which the
        // expected strings show as bold_striped.
        striped.addTag(RabbitVariantHooks.CUSTOM_TAGS[0]);
        Rabbit plain = create(EntityType.RABBIT, level);
        plain.setVariant(Rabbit.Variant.BLACK);
        Set<String> babies = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            Rabbit baby = create(EntityType.RABBIT, level);
            // Each baby starts with an unrelated custom tag, so the result shows that the hook
            // clears stale coat tags before copying a parent's.
            baby.addTag(RabbitVariantHooks.CUSTOM_TAGS[4]);
            NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(striped, plain, baby));
            babies.add(rabbitCoat(baby));
        }
        // Only these two coats appear: each baby copies one parent's whole coat, variant and tag
        // together, and never mixes them.
        assertEquals(Set.of("GOLD[bold_striped_rabbit]", "BLACK[]"), babies);
        assertFalse(eggOn(plain, Items.RABBIT_SPAWN_EGG), "untagged rabbits keep the vanilla egg");
        // The egg is claimed only for a rabbit with a custom tag, and the copy it makes is
        // expected to be the first rabbit the level lists.
        assertTrue(eggOn(striped, Items.RABBIT_SPAWN_EGG));
        Rabbit baby = all(level, Rabbit.class).get(0);
        assertTrue(baby.isBaby());
        assertEquals("GOLD[bold_striped_rabbit]", rabbitCoat(baby));
    }

    @Test
    void plainLlamasAreDarkBrownOneInFiveAndTraderLlamasJollyOneInTwenty() {
        ServerLevel level = level(Biomes.PLAINS);
        int dark = 0;
        int jolly = 0;
        // 2000 natural llamas at 20% dark brown expect about 400, inside the 330 to 470 band.
        // Jolly trader llamas at 5% expect about 100, inside the 60 to 145 band.
        for (int i = 0; i < 2000; i++) {
            Llama llama = create(EntityType.LLAMA, level);
            spawn(llama, MobSpawnType.NATURAL);
            dark += llama.getTags().contains(DARK_BROWN) ? 1 : 0;
            TraderLlama trader = create(EntityType.TRADER_LLAMA, level);
            finish(spawn(trader, MobSpawnType.EVENT));
            jolly += LlamaVariantHooks.isJollyLlama(trader) ? 1 : 0;
            // A jolly trader llama is never left gray without the dark brown tag, so the jolly
            // roll always gives it another coat.
            assertFalse(LlamaVariantHooks.isJollyLlama(trader) && !trader.getTags().contains(DARK_BROWN) && trader.getVariant() == Llama.Variant.GRAY, "the jolly coat stays");
            // The hooks may add at most two tags to a trader llama.
            assertTrue(trader.getTags().size() <= 2);
        }
        assertTrue(dark > 330 && dark < 470, "20%: " + dark);
        assertTrue(jolly > 60 && jolly < 145, "5%: " + jolly);
    }

    @Test
    void jollyCoatsSplitFiftyFiveThirtyTenFive() {
        ServerLevel level = level(Biomes.PLAINS);
        int[] coats = new int[4];
        // Every llama starts gray, so each of the 4000 draws comes from the jolly decoration
        // alone.
        for (int i = 0; i < 4000; i++) {
            Llama llama = create(EntityType.TRADER_LLAMA, level);
            llama.setVariant(Llama.Variant.GRAY);
            LlamaVariantHooks.applyJollyDecorVariant(llama);
            assertTrue(LlamaVariantHooks.isJollyLlama(llama));
            // Bin 0 counts dark brown tags, bin 1 variant ordinal 2, bin 2 ordinal 0 and bin 3
            // anything else. The bins are checked in that order, so a tagged llama always lands in
            // bin 0.
            coats[llama.getTags().contains(DARK_BROWN) ? 0 : llama.getVariant().ordinal() == 2 ? 1 : llama.getVariant().ordinal() == 0 ? 2 : 3]++;
            assertTrue(llama.getTags().contains(DARK_BROWN) || llama.getVariant() != Llama.Variant.GRAY);
        }
        // The bands bracket 55%, 30%, 10% and 5% of 4000, which are 2200, 1200, 400 and 200.
        int[][] bounds = {{2050, 2350}, {1080, 1320}, {320, 480}, {140, 260}};
        for (int i = 0; i < 4; i++) assertTrue(coats[i] > bounds[i][0] && coats[i] < bounds[i][1], i + ": " + coats[i]);
    }

    @Test
    void llamaCriasTakeOneParentsCoatAndEggsCopyADarkBrownLlama() {
        ServerLevel level = level(Biomes.PLAINS);
        Llama dark = create(EntityType.LLAMA, level);
        dark.addTag(DARK_BROWN);
        Llama plain = create(EntityType.LLAMA, level);
        Set<Boolean> crias = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            Llama cria = create(EntityType.LLAMA, level);
            // The cria is pre-tagged dark brown, so the false outcome proves that the hook removes
            // the tag when it picks the plain parent.
            cria.addTag(DARK_BROWN);
            NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(plain, dark, cria));
            crias.add(cria.getTags().contains(DARK_BROWN));
        }
        assertEquals(Set.of(true, false), crias);
        assertFalse(eggOn(plain, Items.LLAMA_SPAWN_EGG));
        // Only the dark brown llama makes the egg event cancel, and the llama it spawns carries
        // the dark brown tag.
        assertTrue(eggOn(dark, Items.LLAMA_SPAWN_EGG));
        assertTrue(all(level, Llama.class).get(0).getTags().contains(DARK_BROWN));
    }

    @Test
    void goatParrotPhantomAndTurtleTexturesRollAtSpawn() {
        ServerLevel level = level(Biomes.PLAINS);
        EntityType<?>[] types = {EntityType.GOAT, EntityType.PARROT, EntityType.PHANTOM, EntityType.TURTLE};
        // Of 2400 spawns, 600 is a 1 in 4 roll for goat, phantom and turtle, and 400 is 1 in 6 for
        // parrot. Each count must fall within 90 of these.
        int[] expected = {600, 400, 600, 600};
        for (int t = 0; t < 4; t++) {
            int tagged = 0;
            for (int i = 0; i < 2400; i++) {
                Mob mob = (Mob) create(types[t], level);
                spawn(mob, MobSpawnType.NATURAL);
                tagged += MobTextureVariantHooks.getCustomVariantTag(mob).isEmpty() ? 0 : 1;
            }
            assertTrue(Math.abs(tagged - expected[t]) < 90, types[t] + ": " + tagged);
        }
    }

    @Test
    void darkGoatsPassTheirCoatToKidsAndEggsCopyDarkGoatsAndRubyTurtles() {
        ServerLevel level = level(Biomes.PLAINS);
        Goat dark = create(EntityType.GOAT, level);
        dark.addTag(MobTextureVariantHooks.GOAT_DARK_TAG);
        Goat plain = create(EntityType.GOAT, level);
        Set<Boolean> kids = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            Goat kid = create(EntityType.GOAT, level);
            // Kids start with the dark tag, so a false outcome means the hook cleared it after
            // picking the plain parent.
            kid.addTag(MobTextureVariantHooks.GOAT_DARK_TAG);
            NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(dark, plain, kid));
            kids.add(kid.getTags().contains(MobTextureVariantHooks.GOAT_DARK_TAG));
        }
        assertEquals(Set.of(true, false), kids);
        Turtle ruby = create(EntityType.TURTLE, level);
        ruby.addTag(MobTextureVariantHooks.TURTLE_RUBY_TAG);
        assertFalse(eggOn(plain, Items.GOAT_SPAWN_EGG));
        // A goat egg on a ruby turtle is not claimed, so the egg's entity type must match the
        // target.
        assertFalse(eggOn(ruby, Items.GOAT_SPAWN_EGG));
        // The && short-circuits, so the turtle egg is used only if the goat egg was claimed. Both
        // must cancel for this to pass.
        assertTrue(eggOn(dark, Items.GOAT_SPAWN_EGG) && eggOn(ruby, Items.TURTLE_SPAWN_EGG));
        assertTrue(all(level, Goat.class).get(0).getTags().contains(MobTextureVariantHooks.GOAT_DARK_TAG));
        assertTrue(all(level, Turtle.class).get(0).isBaby());
    }

    static void layEggs(Turtle mother, ServerLevel level, BlockPos nest) throws ReflectiveOperationException {
        // An empty anonymous subclass lets the mixin class be instantiated without a real goal,
        // and its private fields and methods are then reached by reflection.
        TurtleLayEggGoalMixin goal = new TurtleLayEggGoalMixin() {};
        Field turtle = TurtleLayEggGoalMixin.class.getDeclaredField("turtle");
        turtle.setAccessible(true);
        // The egg-laying method reads the mother from this field, so it has to be set before the
        // call.
        turtle.set(goal, mother);
        Method placeEggs = TurtleLayEggGoalMixin.class.getDeclaredMethod("eba$transferParentsToNest", Level.class, BlockPos.class, BlockState.class, int.class);
        placeEggs.setAccessible(true);
        // Lays a default turtle egg block at the nest with flag 3, the same flag value the tests
        // pass to setBlock.
        placeEggs.invoke(goal, level, nest, Blocks.TURTLE_EGG.defaultBlockState(), 3);
    }

    @Test
    void hatchlingsInheritRubyFromTheLaidNestAndABrokenNestIsForgotten() throws ReflectiveOperationException {
        ServerLevel level = level(Biomes.PLAINS);
        Turtle mother = create(EntityType.TURTLE, level);
        Turtle father = create(EntityType.TURTLE, level);
        mother.addTag(MobTextureVariantHooks.TURTLE_RUBY_TAG);
        father.addTag(MobTextureVariantHooks.TURTLE_RUBY_TAG);
        // The parents must be recorded as pending before the eggs are laid, because laying moves
        // them onto that nest's position.
        TurtleEggGeneticsData.recordPendingParents(mother, father);
        layEggs(mother, level, POS);
        assertTrue(level.getBlockState(POS).is(Blocks.TURTLE_EGG));
        for (int i = 0; i < 20; i++) {
            Turtle hatchling = create(EntityType.TURTLE, level);
            // All 20 hatchlings from the same nest inherit from the same recorded parents. Two
            // ruby parents always give a ruby hatchling.
            assertTrue(TurtleEggGeneticsData.inheritForHatchling(level, POS, hatchling, level.random));
            assertTrue(hatchling.getTags().contains(MobTextureVariantHooks.TURTLE_RUBY_TAG));
        }
        layEggs(mother, level, POS.east());
        // The pending parents were used up by the first nest, so a second nest laid right after
        // has no parents to inherit from.
        assertFalse(TurtleEggGeneticsData.inheritForHatchling(level, POS.east(), mother, level.random), "parents move to one nest only");
        // Breaking the egg block at the first nest removes its record, so later hatchlings there
        // inherit nothing.
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, POS, Blocks.TURTLE_EGG.defaultBlockState()));
        assertFalse(TurtleEggGeneticsData.inheritForHatchling(level, POS, create(EntityType.TURTLE, level), level.random));
    }
}
