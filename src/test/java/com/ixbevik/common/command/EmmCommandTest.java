/*
 * Drives the "emm" Brigadier command through the shared dispatcher and checks its effect on a
 * fresh ServerLevel. The summon subcommand must create one AI-less mob whose entity class and
 * variant come from the variant name. It takes an optional position and a mud or moss flag. The
 * trader_timer subcommand reads or sets the wandering trader spawn delay, or forces a trader to
 * spawn. Feedback text is gathered through the source's callback, and entities are read back from
 * the whole level. The last test checks that refused lines throw and leave no entity behind.
 */
package com.ixbevik.common.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken.ChickenVariants;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.cow.CowVariants;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.pig.PigVariants;
import com.ixbevik.common.LlamaVariantHooks;
import com.ixbevik.common.ModCatVariants;
import com.ixbevik.common.entity.CluckShroom;
import com.ixbevik.common.entity.HornedSheep;
import com.ixbevik.common.entity.HyperRabbit;
import com.ixbevik.common.entity.JumboRabbit;
import com.ixbevik.common.entity.Moobloom;
import com.ixbevik.common.entity.SkeletonWolf;
import com.ixbevik.common.entity.TeacupPigEntity;
import com.ixbevik.common.entity.WoolyCow;
import com.ixbevik.network.packet.SyncPigMudPacket;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.npc.WanderingTraderSpawner;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EmmCommandTest {
    /**
     * Holds the feedback text of the last command only, because run clears it first.
     */
    private final List<String> out = new ArrayList<>();
    private ServerLevel level;

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @BeforeEach
    void freshLevel() {
        // A new level before each test keeps entities, packets read from the level and spawner
        // state from one test out of the next.
        level = new ServerLevel();
    }

    /**
     * Runs a line as a source at (10, 64, -20) with the given permission level and returns the
     * command's integer result. Parse and permission failures come back as CommandSyntaxException.
     */
    private int run(String line, int permission) throws CommandSyntaxException {
        out.clear();
        return host.Launcher.dispatcher().execute(line, new CommandSourceStack(level, new Vec3(10, 64, -20), permission, c -> out.add(c.getString())));
    }

    private List<Entity> entities() {
        // A box of ±10000 on each axis covers every position used here, so this lists the level's
        // entities.
        return level.getEntitiesOfClass(Entity.class, new AABB(-1e4, -1e4, -1e4, 1e4, 1e4, 1e4), e -> true);
    }

    private <T extends Entity> T summon(String line, Class<T> type) throws CommandSyntaxException {
        // On failure the assertion message shows all feedback lines.
        assertEquals(1, run(line, 2), () -> String.join("\n", out));
        // Takes the last listed entity as the newly summoned one, then requires it to be a Mob
        // with AI switched off before the cast.
        Entity last = entities().get(entities().size() - 1);
        assertTrue(assertInstanceOf(Mob.class, last).isNoAi());
        return assertInstanceOf(type, last);
    }

    private static Object variant(LivingEntity entity) {
        // Both orElseThrow calls fail the test if the entity has no variant holder or no variant
        // set.
        return VariantDataHolder.getHolder(entity).orElseThrow().getVariantData().orElseThrow();
    }

    private static ResourceLocation id(String path) {
        // Every variant id checked here is in the "ixbevik" namespace.
        return ResourceLocation.fromNamespaceAndPath("ixbevik", path);
    }

    @Test
    void cowVariantsComeFromTheBackportRegistryOrAreModCows() throws CommandSyntaxException {
        // With no position given, the mob appears at the source position, and the feedback echoes
        // it as 10.0, 64.0, -20.0.
        Cow cow = summon("emm summon cow ashen_cow", Cow.class);
        assertEquals(CowVariants.REGISTRIES.get(id("ashen_cow")), variant(cow));
        assertEquals(List.of("§a[EMM] §fSummoned §6ashen cow§f at §e10.0, 64.0, -20.0"), out);

        // umbra_cow yields a WoolyCow rather than a vanilla Cow, so the variant name picks the
        // entity class. Whole-number coordinates 3 70 -2 end at 3.5, 70, -1.5: x and z are centred
        // in the block and y is kept.
        WoolyCow wooly = summon("emm summon cow umbra_cow 3 70 -2", WoolyCow.class);
        assertEquals(WoolyCow.WoolyCowVariant.UMBRA, wooly.getVariant());
        assertEquals(new Vec3(3.5, 70, -1.5), wooly.position());
        assertEquals(WoolyCow.WoolyCowVariant.BROWN, summon("emm summon cow wooly_cow", WoolyCow.class).getVariant());

        // Relative coordinates add to the source: ~1 takes y from 64 to 65, and the relative x and
        // z stay uncentred at 10 and -20.
        assertEquals(new Vec3(10, 65, -20), summon("emm summon cow moobloom ~ ~1 ~", Moobloom.class).position());
    }

    @Test
    void pigsTakeTheirVariantAndMudWhenMudded() throws CommandSyntaxException {
        // The "mudded" flag adds the overlay tag and sends a SyncPigMudPacket, which is checked as
        // the last entry in PacketDistributor.SENT.
        Pig pig = summon("emm summon pig sooty_pig ~ ~ ~ mudded", Pig.class);
        assertEquals(PigVariants.REGISTRIES.get(id("sooty_pig")), variant(pig));
        assertTrue(pig.getTags().contains("ixbevik.pig_mudded_overlay"));
        assertInstanceOf(SyncPigMudPacket.class, PacketDistributor.SENT.get(PacketDistributor.SENT.size() - 1));
        // Without the flag the pig gets no tags at all.
        assertEquals(Set.of(), summon("emm summon pig pale_pig", Pig.class).getTags());

        // Teacup pig names map to int variants: spotted is 2 and mottled is 1. The flag may follow
        // the variant directly here, with no coordinates.
        TeacupPigEntity teacup = summon("emm summon teacup_pig spotted mudded", TeacupPigEntity.class);
        assertEquals(2, teacup.getVariant());
        assertTrue(teacup.getTags().contains("ixbevik.pig_mudded_overlay"));
        assertEquals(1, summon("emm summon teacup_pig mottled", TeacupPigEntity.class).getVariant());
    }

    @Test
    void sheepTakeTagWoolColourAndMossWhenMossed() throws CommandSyntaxException {
        // Sheep variants are stored as tags, with one more tag for the moss overlay. inky_sheep
        // also dyes the wool black.
        Sheep sheep = summon("emm summon sheep inky_sheep mossed", Sheep.class);
        assertEquals(Set.of("ixbevik.sheep_variant.inky_sheep", "ixbevik.sheep_variant.mossy_overlay"), sheep.getTags());
        assertEquals(DyeColor.BLACK, sheep.getColor());

        // On a horned sheep, rocky_sheep gives one tag and grey wool.
        HornedSheep horned = summon("emm summon horned_sheep rocky_sheep 1 64 1", HornedSheep.class);
        assertEquals(Set.of("ixbevik.sheep_variant.rocky_sheep"), horned.getTags());
        assertEquals(DyeColor.GRAY, horned.getColor());
    }

    @Test
    void taggedVariantsOfLlamaGoatAndRabbits() throws CommandSyntaxException {
        // Llama and goat variants become "ixbevik.<kind>_variant." tags. jolly_llama uses the tag
        // constant from LlamaVariantHooks.
        assertTrue(summon("emm summon llama dark_brown_llama", Llama.class).getTags().contains("ixbevik.llama_variant.dark_brown_llama"));
        assertTrue(summon("emm summon llama jolly_llama", Llama.class).getTags().contains(LlamaVariantHooks.JOLLY_LLAMA_TAG));
        assertEquals(Set.of("ixbevik.goat_variant.dark_goat"), summon("emm summon goat dark_goat", Goat.class).getTags());

        Rabbit rabbit = summon("emm summon rabbit harlequin_rabbit", Rabbit.class);
        assertEquals(Set.of("ixbevik.rabbit_variant.harelequin_rabbit"), rabbit.getTags());
        // The harlequin tag leaves the vanilla rabbit variant at BROWN.
        assertEquals(Rabbit.Variant.BROWN, rabbit.getVariant());
        // Jumbo rabbits take a vanilla Rabbit.Variant by name. For hyper rabbits, the name
        // hyper_rabbit_3 is stored as hyper variant 2.
        assertEquals(Rabbit.Variant.BLACK, summon("emm summon jumbo_rabbit black", JumboRabbit.class).getVariant());
        assertEquals(2, summon("emm summon hyper_rabbit hyper_rabbit_3", HyperRabbit.class).getHyperVariant());
    }

    @Test
    void chickenWolfAndCatVariants() throws CommandSyntaxException {
        assertEquals(ChickenVariants.REGISTRIES.get(id("amber_chicken")), variant(summon("emm summon chicken amber_chicken", Chicken.class)));
        // The cluck shroom and the skeleton wolf are checked only for their entity class, which
        // the summon helper asserts.
        summon("emm summon chicken cluck_shroom", CluckShroom.class);
        summon("emm summon wolf skeleton_wolf", SkeletonWolf.class);
        assertEquals(ModCatVariants.DYED_CAT.get(), summon("emm summon cat dyed_cat", Cat.class).getVariant().value());
    }

    @Test
    void traderTimerGetSetAndForce() throws CommandSyntaxException {
        // set returns 1. get returns the delay itself as the command result, 1200 here.
        assertEquals(1, run("emm trader_timer set 1200", 2));
        assertEquals(1200, run("emm trader_timer get", 2));
        assertEquals(List.of("§a[EMM] §fWandering trader spawn delay: §e1200§f ticks"), out);
        // The argument has a minimum of 0, so -1 fails during parsing with Brigadier's integer
        // message, and the earlier 1200 stays.
        CommandSyntaxException refused = assertThrows(CommandSyntaxException.class, () -> run("emm trader_timer set -1", 2));
        assertTrue(refused.getMessage().startsWith("Integer must not be less than 0, found -1"), refused.getMessage());
        assertEquals(1200, level.getLevelData().getWanderingTraderSpawnDelay());
        // The delay must match in both the level data and the spawnDelay field of the level's
        // first custom spawner.
        assertEquals(1200, assertInstanceOf(WanderingTraderSpawner.class, level.customSpawners.get(0)).spawnDelay);

        // force spawns a trader at once at the source position, and the test then expects its
        // despawn delay to be 48000.
        assertEquals(1, run("emm trader_timer force", 2));
        WanderingTrader trader = assertInstanceOf(WanderingTrader.class, entities().get(0));
        assertEquals(new Vec3(10, 64, -20), trader.position());
        assertEquals(48000, trader.getDespawnDelay());
    }

    @Test
    void refusesLowPermissionUnknownVariantsAndIncompleteLines() {
        // At permission 1 the emm node is hidden, so Brigadier reports an unknown command at
        // position 0 rather than a permission error.
        assertEquals("Unknown command at position 0: <--[HERE]",
                assertThrows(CommandSyntaxException.class, () -> run("emm trader_timer get", 1)).getMessage());
        assertTrue(assertThrows(CommandSyntaxException.class, () -> run("emm summon cow purple_cow", 2)).getMessage().startsWith("Incorrect argument for command"));
        // For a pig, a word after the variant that is not an accepted flag is read as a
        // coordinate, so "mossed" fails as a number.
        assertTrue(assertThrows(CommandSyntaxException.class, () -> run("emm summon pig sooty_pig mossed", 2)).getMessage().startsWith("Expected double"));
        // A summon line with no variant is incomplete and matches no executable node.
        assertTrue(assertThrows(CommandSyntaxException.class, () -> run("emm summon cow", 2)).getMessage().startsWith("Unknown command"));
        // None of the refused lines may have left an entity behind.
        assertEquals(List.of(), entities());
    }
}
