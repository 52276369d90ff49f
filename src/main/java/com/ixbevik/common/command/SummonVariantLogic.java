/*
 * Spawns one mob for a command at a given position, picking the entity type and its look from a
 * category and a variant name, then freezes its AI and reports the result to the command source.
 * summon switches on the category to one helper. Each helper creates the entity in the source's
 * level and places it with a random yaw. It sets the look by entity tags, a direct setter or a
 * vanilla backport variant registry, then adds the entity to the level, and for several types
 * sends a sync packet to clients tracking it. A helper returns the entity, or null when the type
 * cannot be created or the variant is not handled, and summon turns that into 1 or 0.
 */
package com.ixbevik.common.command;

import com.ixbevik.common.LlamaVariantHooks;
import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.SheepVariantHooks;
import com.ixbevik.common.VanillaBackportVariantAccess;
import com.ixbevik.common.entity.WoolyCow;
import com.mojang.brigadier.context.CommandContext;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.phys.Vec3;

public class SummonVariantLogic {

    /**
     * Returns the command result: 1 when an entity was spawned, 0 otherwise. A null pos means the
     * command source's own position is used. overlayFlag is only passed on to the pig, sheep,
     * horned sheep and teacup pig helpers, where it adds the mud or moss overlay; every other
     * category ignores it.
     */
    public static int summon(CommandContext<CommandSourceStack> ctx, String category, String variant, Vec3 pos, boolean overlayFlag) {
        CommandSourceStack source = ctx.getSource();
        Vec3 spawnPos = (pos != null) ? pos : source.getPosition();
        Entity spawnedEntity = null;

        try {
            // A category with no case leaves spawnedEntity null and ends in the failure message
            // below. A null category makes the switch throw a NullPointerException, which the
            // catch turns into an error message.
            switch (category) {
                case "cow" -> spawnedEntity = summonCow(source, variant, spawnPos);
                case "pig" -> spawnedEntity = summonPig(source, variant, spawnPos, overlayFlag);
                case "sheep" -> spawnedEntity = summonSheep(source, variant, spawnPos, overlayFlag);
                case "horned_sheep" -> spawnedEntity = summonHornedSheep(source, variant, spawnPos, overlayFlag);
                case "llama" -> spawnedEntity = summonLlama(source, variant, spawnPos);
                // These four categories ignore the variant argument entirely. Each spawns its
                // vanilla type with one fixed tag.
                case "goat" -> spawnedEntity = summonTextureVariant(source, net.minecraft.world.entity.EntityType.GOAT, "ixbevik.goat_variant.dark_goat", spawnPos);
                case "parrot" -> spawnedEntity = summonTextureVariant(source, net.minecraft.world.entity.EntityType.PARROT, "ixbevik.parrot_variant.golden_parrot", spawnPos);
                case "phantom" -> spawnedEntity = summonTextureVariant(source, net.minecraft.world.entity.EntityType.PHANTOM, "ixbevik.phantom_variant.familiar_phantom", spawnPos);
                case "turtle" -> spawnedEntity = summonTextureVariant(source, net.minecraft.world.entity.EntityType.TURTLE, "ixbevik.turtle_variant.ruby_turtle", spawnPos);
                case "rabbit" -> spawnedEntity = summonRabbit(source, variant, spawnPos);
                case "chicken" -> spawnedEntity = summonChicken(source, variant, spawnPos);
                case "wolf" -> spawnedEntity = summonWolf(source, variant, spawnPos);
                case "cat" -> spawnedEntity = summonCat(source, variant, spawnPos);
                case "teacup_pig" -> spawnedEntity = summonTeacupPig(source, variant, spawnPos, overlayFlag);
                case "jumbo_rabbit" -> spawnedEntity = summonJumboRabbit(source, variant, spawnPos);
                case "hyper_rabbit" -> spawnedEntity = summonHyperRabbit(source, variant, spawnPos);
            }

            if (spawnedEntity != null) {
                if (spawnedEntity instanceof Mob mob) {
                    // AI is switched off after the helper has already added the mob to the level,
                    // so every summoned mob stands still. Entities that are not a Mob spawn with
                    // their AI untouched.
                    mob.setNoAi(true);
                }
                // The lambda passed to sendSuccess needs an effectively final reference, and
                // spawnedEntity is reassigned above.
                final Entity finalEntity = spawnedEntity;
                // The variant is shown with underscores as spaces, so "umbra_cow" reads "umbra
                // cow". The coordinates are the entity's actual position after moveTo, rounded to
                // one decimal. The true flag asks the command system to also broadcast the message
                // to operators.
                source.sendSuccess(() -> Component.literal("§a[EMM] §fSummoned §6" + variant.replace("_", " ") + "§f at §e" + 
                    String.format("%.1f, %.1f, %.1f", finalEntity.getX(), finalEntity.getY(), finalEntity.getZ())), true);
                return 1;
            } else {
                source.sendFailure(Component.literal("§c[EMM] §fFailed to summon variant: §e" + variant));
                return 0;
            }
        } catch (Exception e) {
            source.sendFailure(Component.literal("§c[EMM] §fError spawning entity: §e" + e.getMessage()));
            return 0;
        }
    }

    /**
     * Spawns a vanilla mob whose look is selected only by a string tag. The same tag goes onto the
     * entity and into a sync packet sent to tracking clients. The packet is sent after
     * addFreshEntity, once the mob is in the level. If create returns null, nothing is spawned or
     * sent and null is returned.
     */
    private static Entity summonTextureVariant(CommandSourceStack source, net.minecraft.world.entity.EntityType<? extends Mob> type, String tag, Vec3 pos) {
        Mob mob = type.create(source.getLevel());
        if (mob != null) {
            // Yaw is a random float in [0, 360) degrees and pitch is 0, the same placement every
            // helper in this class uses.
            mob.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
            mob.addTag(tag);
            source.getLevel().addFreshEntity(mob);
            com.ixbevik.network.ModMessages.sendToAllTracking(new com.ixbevik.network.packet.SyncMobTextureVariantPacket(mob.getId(), tag), mob);
        }
        return mob;
    }

    private static Entity summonCow(CommandSourceStack source, String variant, Vec3 pos) {
        switch (variant) {
            // Both names use the custom wooly cow type. "umbra_cow" selects UMBRA, and "wooly_cow"
            // selects BROWN.
            case "wooly_cow", "umbra_cow" -> {
                WoolyCow wooly = ModEntityTypes.WOOLY_COW.get().create(source.getLevel());
                if (wooly != null) {
                    wooly.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
                    wooly.setVariant(variant.equals("umbra_cow") ? WoolyCow.WoolyCowVariant.UMBRA : WoolyCow.WoolyCowVariant.BROWN);
                    source.getLevel().addFreshEntity(wooly);
                }
                return wooly;
            }
            case "magma_cow" -> {
                return summonCustom(ModEntityTypes.MAGMA_COW.get(), source, pos);
            }
            case "moobloom" -> {
                return summonCustom(ModEntityTypes.MOOBLOOM.get(), source, pos);
            }
            case "moolip" -> {
                return summonCustom(ModEntityTypes.MOOLIP.get(), source, pos);
            }
            case "moomulip" -> {
                return summonCustom(ModEntityTypes.MOOMULIP.get(), source, pos);
            }
            // Any variant not matched above falls through to a vanilla cow with the key
            // "ixbevik:" + variant, so "x" looks up "ixbevik:x" in
            // COW_VARIANTS. An unknown name still yields a plain cow, not a failure.
            default -> {
                Cow cow = EntityType.COW.create(source.getLevel());
                if (cow != null) {
                    cow.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
                    // The returned boolean is ignored. If the key is not in the registry, the cow
                    // still spawns with its default variant.
                    applyVanillaBackportVariant(cow, "COW_VARIANTS", "ixbevik:" + variant);
                    source.getLevel().addFreshEntity(cow);
                }
                return cow;
            }
        }
    }

    /**
     * A "teacup_pig" variant under the pig category goes straight to summonCustom. That path never
     * reads the mudded flag.
     */
    private static Entity summonPig(CommandSourceStack source, String variant, Vec3 pos, boolean mudded) {
        if (variant.equals("teacup_pig")) {
            return summonCustom(ModEntityTypes.TEACUP_PIG.get(), source, pos);
        }
        Pig pig = EntityType.PIG.create(source.getLevel());
        if (pig != null) {
            pig.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
            // For variant "x" the key is "ixbevik:x" in PIG_VARIANTS. A missing key leaves the
            // vanilla pig look.
            applyVanillaBackportVariant(pig, "PIG_VARIANTS", "ixbevik:" + variant);
            if (mudded) {
                // The mud tag is added before the pig enters the level. The packet below can only
                // be sent once the pig is in the level and has trackers.
                pig.addTag("ixbevik.pig_mudded_overlay");
            }
            source.getLevel().addFreshEntity(pig);
            // Sync the mud overlay to tracking clients
            if (mudded) {
                syncPigMudToTrackers(pig, true);
            }
        }
        return pig;
    }

    /**
     * mossed adds a separate overlay tag on top of the variant tag. In the "horned_sheep" branch
     * only that overlay tag is added to the custom entity. No variant tag or colour is set there.
     */
    private static Entity summonSheep(CommandSourceStack source, String variant, Vec3 pos, boolean mossed) {
        if (variant.equals("horned_sheep")) {
             Entity entity = summonCustom(ModEntityTypes.HORNED_SHEEP.get(), source, pos);
             if (mossed && entity != null) {
                 entity.addTag("ixbevik.sheep_variant.mossy_overlay");
             }
             return entity;
        }
        Sheep sheep = EntityType.SHEEP.create(source.getLevel());
        if (sheep != null) {
            sheep.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
            // For variant "x" this builds "ixbevik.sheep_variant.x", which is used both
            // as the entity tag and as the colour lookup key.
            String fullTag = "ixbevik.sheep_variant." + variant;
            // The tag is added before addFreshEntity, so the sheep enters the level already
            // carrying its variant.
            sheep.addTag(fullTag);
            
            // Apply camouflage wool color
            // The wool colour is set before the sheep enters the level, so it spawns with that
            // colour.
            sheep.setColor(SheepVariantHooks.getCamouflageColor(fullTag));
            
            if (mossed) {
                sheep.addTag("ixbevik.sheep_variant.mossy_overlay");
            }
            source.getLevel().addFreshEntity(sheep);
            // Sync the variant to tracking clients immediately
            syncSheepVariantToTrackers(sheep, fullTag, mossed);
        }
        return sheep;
    }
        
    /**
     * Unlike summonSheep, this builds the variant tag from the variant name for the custom horned
     * type. For variant "x" that is "ixbevik.sheep_variant.x", with the same colour lookup and
     * sync packet as a plain sheep.
     */
    private static Entity summonHornedSheep(CommandSourceStack source, String variant, Vec3 pos, boolean mossed) {
         // Same as a tagged sheep, but spawned as the horned sheep entity type
         Sheep sheep = ModEntityTypes.HORNED_SHEEP.get().create(source.getLevel());
         if (sheep != null) {
             sheep.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
             String fullTag = "ixbevik.sheep_variant." + variant;
             sheep.addTag(fullTag);
             
             // Apply camouflage wool color
             sheep.setColor(SheepVariantHooks.getCamouflageColor(fullTag));
             
             if (mossed) sheep.addTag("ixbevik.sheep_variant.mossy_overlay");
             source.getLevel().addFreshEntity(sheep);
             syncSheepVariantToTrackers(sheep, fullTag, mossed);
         }
         return sheep;
    }

    /**
     * Every llama variant spawns a vanilla llama. The only special case is the jolly decor hook
     * below.
     */
    private static Entity summonLlama(CommandSourceStack source, String variant, Vec3 pos) {
        Llama llama = EntityType.LLAMA.create(source.getLevel());
        if (llama != null) {
            llama.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
            String fullTag = "ixbevik.llama_variant." + variant;
            // Jolly llamas get their look from the decor hook instead of a tag, but the sync
            // packet still carries "ixbevik.llama_variant.jolly_llama".
            if (variant.equals("jolly_llama")) {
                LlamaVariantHooks.applyJollyDecorVariant(llama);
            } else {
                llama.addTag(fullTag);
            }
            source.getLevel().addFreshEntity(llama);
            // Sent for every variant, including jolly_llama, whose tag was never added to the
            // entity.
            syncLlamaVariantToTrackers(llama, fullTag);
        }
        return llama;
    }

    /**
     * Gives some rabbit variants a vanilla base coat. The keys are the raw command variant names,
     * so "harlequin_rabbit" matches here even though its tag is spelled differently. Map.of is
     * immutable, and get on an unlisted name returns null.
     */
    private static final java.util.Map<String, Rabbit.Variant> RABBIT_BASE_VARIANT_MAP = java.util.Map.of(
            "bold_striped_rabbit", Rabbit.Variant.GOLD,
            "freckled_rabbit",     Rabbit.Variant.SALT,
            "harlequin_rabbit",    Rabbit.Variant.BROWN,
            "muddy_foot_rabbit",   Rabbit.Variant.BROWN,
            "vested_rabbit",       Rabbit.Variant.WHITE
    );

    private static Entity summonRabbit(CommandSourceStack source, String variant, Vec3 pos) {
        Rabbit rabbit = EntityType.RABBIT.create(source.getLevel());
        if (rabbit != null) {
            rabbit.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
            // Only the tag string is rewritten: "harlequin_rabbit" becomes
            // "ixbevik.rabbit_variant.harelequin_rabbit". The map lookup below still uses the
            // unmodified variant.
            String fullTag = "ixbevik.rabbit_variant." + variant.replace("harlequin", "harelequin");
            rabbit.addTag(fullTag);
            
            // Apply base variant color if needed
            Rabbit.Variant baseVariant = RABBIT_BASE_VARIANT_MAP.get(variant);
            // Names missing from the map keep whatever variant the rabbit was created with. Only
            // the tag distinguishes them.
            if (baseVariant != null) {
                rabbit.setVariant(baseVariant);
            }
            
            source.getLevel().addFreshEntity(rabbit);
            // Sync the variant to tracking clients immediately
            syncRabbitVariantToTrackers(rabbit, fullTag);
        }
        return rabbit;
    }

    /**
     * "cluck_shroom" is a separate custom type. Any other name is treated as a CHICKEN_VARIANTS
     * key "ixbevik:" + variant, and an unknown key leaves a default chicken.
     */
    private static Entity summonChicken(CommandSourceStack source, String variant, Vec3 pos) {
        if (variant.equals("cluck_shroom")) {
            return summonCustom(ModEntityTypes.CLUCK_SHROOM.get(), source, pos);
        }
        Chicken chicken = EntityType.CHICKEN.create(source.getLevel());
        if (chicken != null) {
            chicken.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
            applyVanillaBackportVariant(chicken, "CHICKEN_VARIANTS", "ixbevik:" + variant);
            source.getLevel().addFreshEntity(chicken);
        }
        return chicken;
    }

    /**
     * Only two variant names are handled. Any other name returns null, and summon then reports a
     * failure.
     */
    private static Entity summonWolf(CommandSourceStack source, String variant, Vec3 pos) {
        if (variant.equals("wooly_wolf")) return summonCustom(ModEntityTypes.WOOLY_WOLF.get(), source, pos);
        if (variant.equals("skeleton_wolf")) return summonCustom(ModEntityTypes.SKELETON_WOLF.get(), source, pos);
        return null;
    }
    
    private static Entity summonCat(CommandSourceStack source, String variant, Vec3 pos) {
        // Cats use registry variants
        if (variant.equals("dyed_cat")) {
             Cat cat = EntityType.CAT.create(source.getLevel());
             if (cat != null) {
                 cat.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
                 cat.setVariant(com.ixbevik.common.ModCatVariants.DYED_CAT);
                 source.getLevel().addFreshEntity(cat);
             }
             return cat;
        }
        return null;
    }

    /**
     * Generic spawn with no variant data. It returns null if the type cannot be created in this
     * level.
     */
    private static Entity summonCustom(net.minecraft.world.entity.EntityType<?> type, CommandSourceStack source, Vec3 pos) {
        Entity entity = type.create(source.getLevel());
        if (entity != null) {
            entity.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
            source.getLevel().addFreshEntity(entity);
        }
        return entity;
    }

    /**
     * Looks up key in the backport registry named by vanillaBackportRegistryName and stores the
     * result in the entity's variant data holder. It returns true only when the variant was found
     * and set. Every failure path prints a debug line and returns false, leaving the entity's
     * current variant in place.
     */
    private static boolean applyVanillaBackportVariant(Entity entity, String vanillaBackportRegistryName, String key) {
        try {
            if (!(entity instanceof net.minecraft.world.entity.LivingEntity living)) {
                System.out.println("[EMM DEBUG] applyVanillaBackportVariant failed: Entity is not a LivingEntity");
                return false;
            }
            
            // The holder is obtained only for living entities, which is why the instanceof check
            // runs first. An empty Optional becomes null and is treated as a failure.
            com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder holder = com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder.getHolder(living).orElse(null);
            if (holder == null) {
                System.out.println("[EMM DEBUG] applyVanillaBackportVariant failed: VariantDataHolder is null for entity " + entity.getType().getDescriptionId());
                return false;
            }
            
            Optional<?> variantOptional = resolveVariantById(vanillaBackportRegistryName, key);
            if (variantOptional.isPresent()) {
                holder.setVariantData(variantOptional.get());
                return true;
            }
            System.out.println("[EMM DEBUG] applyVanillaBackportVariant failed: Variant " + key + " not found in registry " + vanillaBackportRegistryName);
        } catch (Throwable e) {
            System.out.println("[EMM DEBUG] applyVanillaBackportVariant failed with exception:");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A thin delegate kept separate from applyVanillaBackportVariant. The registry is named by its
     * field name, such as "COW_VARIANTS", and the key is a namespaced id such as "ixbevik:x".
     */
    private static Optional<?> resolveVariantById(String registryFieldName, String key) {
        return VanillaBackportVariantAccess.getVariant(registryFieldName, key);
    }
    
    /**
     * Every packet failure is swallowed. The pig stays spawned and tagged on the server even if no
     * client is told about the mud.
     */
    private static void syncPigMudToTrackers(Pig pig, boolean hasMud) {
        try {
            com.ixbevik.network.ModMessages.sendToAllTracking(new com.ixbevik.network.packet.SyncPigMudPacket(pig.getId(), hasMud), pig);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The variant argument is the full tag string, not the bare variant name. As with the other
     * sync helpers, send failures are ignored.
     */
    private static void syncSheepVariantToTrackers(Sheep sheep, String variant, boolean mossy) {
        try {
            com.ixbevik.network.ModMessages.sendToAllTracking(new com.ixbevik.network.packet.SyncSheepVariantPacket(sheep.getId(), variant, mossy), sheep);
        } catch (Throwable ignored) {
        }
    }

    private static void syncRabbitVariantToTrackers(Rabbit rabbit, String variant) {
        try {
            com.ixbevik.network.ModMessages.sendToAllTracking(new com.ixbevik.network.packet.SyncRabbitVariantPacket(rabbit.getId(), variant), rabbit);
        } catch (Throwable ignored) {
        }
    }

    private static void syncLlamaVariantToTrackers(Llama llama, String variant) {
        try {
            com.ixbevik.network.ModMessages.sendToAllTracking(new com.ixbevik.network.packet.SyncLlamaVariantPacket(llama.getId(), variant), llama);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Variant numbers: "mottled" or "teacup_pig_mottled" gives 1, "spotted" or
     * "teacup_pig_spotted" gives 2, and any other name gives 0. Both short and prefixed names are
     * accepted.
     */
    private static Entity summonTeacupPig(CommandSourceStack source, String variant, Vec3 pos, boolean withMud) {
        com.ixbevik.common.entity.TeacupPigEntity entity =
                ModEntityTypes.TEACUP_PIG.get().create(source.getLevel());
        if (entity != null) {
            entity.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
            if (variant.equals("mottled") || variant.equals("teacup_pig_mottled")) entity.setVariant(1);
            else if (variant.equals("spotted") || variant.equals("teacup_pig_spotted")) entity.setVariant(2);
            else entity.setVariant(0);
            if (withMud) entity.addTag("ixbevik.pig_mudded_overlay");
            source.getLevel().addFreshEntity(entity);
            // TeacupPigEntity is passed to syncPigMudToTrackers, so it is a Pig subtype. The mud
            // tag and packet work the same way as for a plain pig.
            if (withMud) syncPigMudToTrackers(entity, true);
        }
        return entity;
    }

    private static Entity summonJumboRabbit(CommandSourceStack source, String variant, Vec3 pos) {
        com.ixbevik.common.entity.JumboRabbit entity =
                ModEntityTypes.JUMBO_RABBIT.get().create(source.getLevel());
        if (entity != null) {
            entity.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
            // The variant names here are bare vanilla coat names, not prefixed ones. Any
            // unrecognised name, for example "jumbo_rabbit", falls to BROWN.
            switch (variant) {
                case "white"          -> entity.setVariant(Rabbit.Variant.WHITE);
                case "black"          -> entity.setVariant(Rabbit.Variant.BLACK);
                case "white_splotched" -> entity.setVariant(Rabbit.Variant.WHITE_SPLOTCHED);
                case "gold"           -> entity.setVariant(Rabbit.Variant.GOLD);
                case "salt"           -> entity.setVariant(Rabbit.Variant.SALT);
                case "evil"           -> entity.setVariant(Rabbit.Variant.EVIL);
                default               -> entity.setVariant(Rabbit.Variant.BROWN);
            }
            source.getLevel().addFreshEntity(entity);
        }
        return entity;
    }

    private static Entity summonHyperRabbit(CommandSourceStack source, String variant, Vec3 pos) {
        com.ixbevik.common.entity.HyperRabbit entity =
                ModEntityTypes.HYPER_RABBIT.get().create(source.getLevel());
        if (entity != null) {
            entity.moveTo(pos.x, pos.y, pos.z, source.getLevel().random.nextFloat() * 360.0F, 0.0F);
            // "hyper_rabbit_2" gives 1 and "hyper_rabbit_3" gives 2. Any other name, including
            // "hyper_rabbit", gives 0.
            if (variant.equals("hyper_rabbit_2")) entity.setHyperVariant(1);
            else if (variant.equals("hyper_rabbit_3")) entity.setHyperVariant(2);
            else entity.setHyperVariant(0);
            source.getLevel().addFreshEntity(entity);
        }
        return entity;
    }
}
