/*
 * Registers the operator-only /emm command tree with Brigadier. Its summon branch has one literal
 * per mob category, each holding one literal per variant name built by registerVariant, which
 * passes the category, the variant, an optional position and a boolean flag to
 * SummonVariantLogic.summon. The trader_timer branch routes get, set and force to
 * TraderTimerLogic. Each builder gets all its children before it is passed to then(), because
 * Brigadier builds a child node at the moment it is attached, so anything added to that builder
 * later would not appear in the tree.
 */
package com.ixbevik.common.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;

public class EmmCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root literal, so a source below level 2 can reach none
        // of the subcommands under it.
        LiteralArgumentBuilder<CommandSourceStack> emmNode = Commands.literal("emm")
            .requires(src -> src.hasPermission(2));

        LiteralArgumentBuilder<CommandSourceStack> summon = Commands.literal("summon");

        // Cow variants
        LiteralArgumentBuilder<CommandSourceStack> cow = Commands.literal("cow");
        // Each name becomes a literal token typed exactly as written, e.g. /emm summon cow
        // moobloom; the category string passed alongside it is what separates variant names that
        // appear under more than one category.
        String[] cowVariants = {
                "ashen_cow", "albino_cow", "cookie_cow", "cream_cow",
                "dairy_cow", "pinto_cow", "sunset_cow", "wooly_cow",
                "umbra_cow", "magma_cow", "moobloom", "moolip", "moomulip"
        };

        for (String variant : cowVariants) {
            registerVariant(cow, "cow", variant, false, false);
        }
        summon.then(cow);
        
        // Pig variants
        LiteralArgumentBuilder<CommandSourceStack> pig = Commands.literal("pig");
        String[] pigVariants = {"mottled_pig", "pale_pig", "piebald_pig", "pink_footed_pig", "sooty_pig", "spotted_pig", "muddy_pig"};
        for (String variant : pigVariants) {
            // The final true enables the optional mudded suffix for these pig variants.
            registerVariant(pig, "pig", variant, false, true); 
        }
        summon.then(pig);

        // Sheep variants
        LiteralArgumentBuilder<CommandSourceStack> sheep = Commands.literal("sheep");
        String[] sheepVariants = {"inky_sheep", "flecked_sheep", "fuzzy_sheep", "rainbow_sheep", "rocky_sheep", "patched_sheep", "long_nosed_sheep"};
        for (String variant : sheepVariants) {
            // The fourth argument true enables the optional mossed suffix for sheep.
            registerVariant(sheep, "sheep", variant, true, false);
        }
        summon.then(sheep);

        // Horned Sheep variants
        LiteralArgumentBuilder<CommandSourceStack> hornedSheep = Commands.literal("horned_sheep");
        // Horned sheep reuse the sheep variant names and the mossed option, so the category string
        // is the only difference in what summon receives.
        for (String variant : sheepVariants) {
            registerVariant(hornedSheep, "horned_sheep", variant, true, false);
        }
        summon.then(hornedSheep);

        // Llama variants
        LiteralArgumentBuilder<CommandSourceStack> llama = Commands.literal("llama");
        String[] llamaVariants = {"dark_brown_llama", "jolly_llama"};
        for (String variant : llamaVariants) {
            registerVariant(llama, "llama", variant, false, false);
        }
        summon.then(llama);

        // Goat variants
        LiteralArgumentBuilder<CommandSourceStack> goat = Commands.literal("goat");
        registerVariant(goat, "goat", "dark_goat", false, false);
        summon.then(goat);

        // Parrot variants
        LiteralArgumentBuilder<CommandSourceStack> parrot = Commands.literal("parrot");
        registerVariant(parrot, "parrot", "golden_parrot", false, false);
        summon.then(parrot);

        // Phantom variants
        LiteralArgumentBuilder<CommandSourceStack> phantom = Commands.literal("phantom");
        registerVariant(phantom, "phantom", "familiar_phantom", false, false);
        summon.then(phantom);

        // Turtle variants
        LiteralArgumentBuilder<CommandSourceStack> turtle = Commands.literal("turtle");
        registerVariant(turtle, "turtle", "ruby_turtle", false, false);
        summon.then(turtle);

        // Rabbit variants
        LiteralArgumentBuilder<CommandSourceStack> rabbit = Commands.literal("rabbit");
        String[] rabbitVariants = {
                "bold_striped_rabbit", "freckled_rabbit", "harlequin_rabbit",
                "muddy_foot_rabbit", "vested_rabbit"
        };
        for (String variant : rabbitVariants) {
            registerVariant(rabbit, "rabbit", variant, false, false);
        }
        summon.then(rabbit);

        // Teacup Pig variants
        LiteralArgumentBuilder<CommandSourceStack> teacupPig = Commands.literal("teacup_pig");
        // The list includes the category name itself, which gives the command /emm summon
        // teacup_pig teacup_pig; these variants also accept the mudded suffix.
        String[] teacupPigVariants = {
                "teacup_pig", "mottled", "spotted"
        };
        for (String variant : teacupPigVariants) {
            registerVariant(teacupPig, "teacup_pig", variant, false, true);
        }
        summon.then(teacupPig);

        // Jumbo rabbits form a separate category with short variant names, e.g. /emm summon
        // jumbo_rabbit brown.
        LiteralArgumentBuilder<CommandSourceStack> jumboRabbit = Commands.literal("jumbo_rabbit");
        String[] jumboRabbitVariants = {"brown", "white", "black"};
        for (String variant : jumboRabbitVariants) {
            registerVariant(jumboRabbit, "jumbo_rabbit", variant, false, false); 
        }
        summon.then(jumboRabbit);

        LiteralArgumentBuilder<CommandSourceStack> hyperRabbit = Commands.literal("hyper_rabbit");
        String[] hyperRabbitVariants = {"hyper_rabbit", "hyper_rabbit_2", "hyper_rabbit_3"};
        for (String variant : hyperRabbitVariants) {
            registerVariant(hyperRabbit, "hyper_rabbit", variant, false, false); 
        }
        summon.then(hyperRabbit);


        // Chicken variants
        LiteralArgumentBuilder<CommandSourceStack> chicken = Commands.literal("chicken");
        String[] chickenVariants = {"amber_chicken", "bronzed_chicken", "cluck_shroom", "fancy_chicken", "gold_crested_chicken", "midnight_chicken", "skewbald_chicken", "stormy_chicken"};
        for (String variant : chickenVariants) {
            registerVariant(chicken, "chicken", variant, false, false);
        }
        summon.then(chicken);

        // Wolf variants
        LiteralArgumentBuilder<CommandSourceStack> wolf = Commands.literal("wolf");
        String[] wolfVariants = {"wooly_wolf", "skeleton_wolf"};
        for (String variant : wolfVariants) {
            registerVariant(wolf, "wolf", variant, false, false);
        }
        summon.then(wolf);

        // Cat variants
        LiteralArgumentBuilder<CommandSourceStack> cat = Commands.literal("cat");
        String[] catVariants = {"dyed_cat"};
        for (String variant : catVariants) {
            registerVariant(cat, "cat", variant, false, false);
        }
        summon.then(cat);

        // Trader timer
        LiteralArgumentBuilder<CommandSourceStack> traderTimer = Commands.literal("trader_timer");
        // Method references fit Brigadier's Command interface, which takes the command context and
        // returns an int result.
        traderTimer.then(Commands.literal("get").executes(TraderTimerLogic::getTimer));
        // integer(0) makes the parser reject negative tick counts before setTimer runs, and the
        // value is read back under the same name "ticks" the argument was declared with.
        traderTimer.then(Commands.literal("set")
                .then(Commands.argument("ticks", IntegerArgumentType.integer(0)).executes(ctx -> TraderTimerLogic.setTimer(ctx, IntegerArgumentType.getInteger(ctx, "ticks")))));
        traderTimer.then(Commands.literal("force").executes(TraderTimerLogic::forceSpawn));
        emmNode.then(traderTimer);
        // Attached after every category has been added to summon, so the built node contains all
        // of them.
        emmNode.then(summon);
        // Registering builds the whole tree from the root builder, including the trader_timer and
        // summon branches.
        dispatcher.register(emmNode);
    }

    /**
     * Builds one variant literal under parent, reachable as variant, variant pos, variant
     * mossed|mudded or variant pos mossed|mudded. The position argument to summon is null when pos
     * is omitted, and the final boolean is false on the plain paths and true on the suffixed ones.
     */
    private static void registerVariant(LiteralArgumentBuilder<CommandSourceStack> parent, String category, String variantName, boolean allowMoss, boolean allowMud) {
        LiteralArgumentBuilder<CommandSourceStack> variantNode = Commands.literal(variantName)
            .executes(ctx -> SummonVariantLogic.summon(ctx, category, variantName, null, false));

        // The pos argument is a child of the variant literal, so coordinates follow the variant
        // name; Vec3Argument resolves relative (~) and local (^) coordinates against the command
        // source when the command runs.
        RequiredArgumentBuilder<CommandSourceStack, Coordinates> posNode = Commands.argument("pos", Vec3Argument.vec3())
            .executes(ctx -> SummonVariantLogic.summon(ctx, category, variantName, Vec3Argument.getVec3(ctx, "pos"), false));

        // The mossed suffix is added under both the bare variant and the pos node, so it can
        // follow either.
        if (allowMoss) {
            variantNode.then(Commands.literal("mossed").executes(ctx -> SummonVariantLogic.summon(ctx, category, variantName, null, true)));
            posNode.then(Commands.literal("mossed").executes(ctx -> SummonVariantLogic.summon(ctx, category, variantName, Vec3Argument.getVec3(ctx, "pos"), true)));
        }
        
        if (allowMud) {
            variantNode.then(Commands.literal("mudded").executes(ctx -> SummonVariantLogic.summon(ctx, category, variantName, null, true)));
            posNode.then(Commands.literal("mudded").executes(ctx -> SummonVariantLogic.summon(ctx, category, variantName, Vec3Argument.getVec3(ctx, "pos"), true)));
        }

        // Attached only after posNode has its suffix children, because then() builds the node at
        // this point.
        variantNode.then(posNode);
        // The variant node is built here with its pos and suffix children already in place.
        parent.then(variantNode);
    }
}
