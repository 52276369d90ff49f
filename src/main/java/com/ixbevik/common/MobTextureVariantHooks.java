/*
 * Gives goats, parrots, phantoms and turtles an optional texture variant stored as an entity tag,
 * and sends that tag to players' clients. When one of these mobs finishes spawning, it may roll
 * its tag. Goat breeding passes the dark tag from a randomly chosen parent. Using a goat or turtle
 * spawn egg on a tagged mob spawns a tagged baby. When a server player starts tracking an entity,
 * getCustomVariantTag finds its tag and a packet carries it. applySynchronizedVariant sets a tag
 * only when isSupportedVariant pairs it with the entity's kind.
 */
package com.ixbevik.common;

import com.ixbevik.network.ModMessages;
import com.ixbevik.network.packet.SyncMobTextureVariantPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class MobTextureVariantHooks {
    public static final String GOAT_DARK_TAG = "ixbevik.goat_variant.dark_goat";
    public static final String PARROT_GOLDEN_TAG = "ixbevik.parrot_variant.golden_parrot";
    public static final String PHANTOM_FAMILIAR_TAG = "ixbevik.phantom_variant.familiar_phantom";
    public static final String TURTLE_RUBY_TAG = "ixbevik.turtle_variant.ruby_turtle";

    /**
     * This is used as the nextInt bound, giving a one-in-four chance.
     */
    private static final int QUARTER_VARIANT_ROLL = 4;
    /**
     * This is the parrot's bound, giving a one-in-six chance of the golden tag.
     */
    private static final int PARROT_TEXTURE_COUNT = 6;

    private MobTextureVariantHooks() {
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        Entity entity = event.getEntity();

        // The four classes are distinct, so at most one branch runs. Unlike the rabbit hook, every
        // spawn type is rolled here.
        if (entity instanceof Goat goat) {
            rollTextureVariant(goat, GOAT_DARK_TAG, QUARTER_VARIANT_ROLL);
        } else if (entity instanceof Parrot parrot) {
            rollTextureVariant(parrot, PARROT_GOLDEN_TAG, PARROT_TEXTURE_COUNT);
        } else if (entity instanceof Phantom phantom) {
            rollTextureVariant(phantom, PHANTOM_FAMILIAR_TAG, QUARTER_VARIANT_ROLL);
        } else if (entity instanceof Turtle turtle) {
            rollTextureVariant(turtle, TURTLE_RUBY_TAG, QUARTER_VARIANT_ROLL);
        }
    }

    @SubscribeEvent
    public static void onGoatBabySpawn(BabyEntitySpawnEvent event) {
        if (!(event.getChild() instanceof Goat child)
            || !(event.getParentA() instanceof Goat parentA)
            || !(event.getParentB() instanceof Goat parentB)) {
            return;
        }

        // The child's tag is cleared first, so its tag depends only on the chosen parent. A dark
        // parent paired with a plain one passes the tag on half the time.
        child.removeTag(GOAT_DARK_TAG);

        Goat selectedParent = child.getRandom().nextBoolean() ? parentA : parentB;

        if (selectedParent.getTags().contains(GOAT_DARK_TAG)) {
            child.addTag(GOAT_DARK_TAG);
        }
    }

    @SubscribeEvent
    public static void onVariantSpawnEggInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide()) {
            return;
        }

        // The egg must match the mob's kind, and the mob must already carry its tag. Otherwise the
        // event is left alone and the egg works normally.
        if (event.getItemStack().is(Items.GOAT_SPAWN_EGG)
            && event.getTarget() instanceof Goat goat
            && goat.getTags().contains(GOAT_DARK_TAG)) {
            spawnVariantBaby(event, EntityType.GOAT, GOAT_DARK_TAG);
        } else if (event.getItemStack().is(Items.TURTLE_SPAWN_EGG)
            && event.getTarget() instanceof Turtle turtle
            && turtle.getTags().contains(TURTLE_RUBY_TAG)) {
            spawnVariantBaby(event, EntityType.TURTLE, TURTLE_RUBY_TAG);
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        Entity entity = event.getTarget();
        String variantTag = getCustomVariantTag(entity);

        // An empty tag means the entity has no variant, so no packet is sent.
        if (!variantTag.isEmpty()) {
            ModMessages.sendToPlayer(new SyncMobTextureVariantPacket(entity.getId(), variantTag), player);
        }
    }

    /**
     * Each tag is checked only against its own mob class, so at most one condition can match. Any
     * other entity gets an empty string.
     */
    public static String getCustomVariantTag(Entity entity) {
        if (entity instanceof Goat && entity.getTags().contains(GOAT_DARK_TAG)) {
            return GOAT_DARK_TAG;
        }
        if (entity instanceof Parrot && entity.getTags().contains(PARROT_GOLDEN_TAG)) {
            return PARROT_GOLDEN_TAG;
        }
        if (entity instanceof Phantom && entity.getTags().contains(PHANTOM_FAMILIAR_TAG)) {
            return PHANTOM_FAMILIAR_TAG;
        }
        if (entity instanceof Turtle && entity.getTags().contains(TURTLE_RUBY_TAG)) {
            return TURTLE_RUBY_TAG;
        }

        return "";
    }

    public static boolean isSupportedVariant(Entity entity, String tag) {
        return (entity instanceof Goat && GOAT_DARK_TAG.equals(tag))
            || (entity instanceof Parrot && PARROT_GOLDEN_TAG.equals(tag))
            || (entity instanceof Phantom && PHANTOM_FAMILIAR_TAG.equals(tag))
            || (entity instanceof Turtle && TURTLE_RUBY_TAG.equals(tag));
    }

    public static void applySynchronizedVariant(Entity entity, String tag) {
        if (!isSupportedVariant(entity, tag)) {
            return;
        }

        // Each kind has one possible tag, so removing it and then adding the given tag leaves the
        // entity with exactly that tag.
        if (entity instanceof Goat) {
            entity.removeTag(GOAT_DARK_TAG);
        } else if (entity instanceof Parrot) {
            entity.removeTag(PARROT_GOLDEN_TAG);
        } else if (entity instanceof Phantom) {
            entity.removeTag(PHANTOM_FAMILIAR_TAG);
        } else if (entity instanceof Turtle) {
            entity.removeTag(TURTLE_RUBY_TAG);
        }

        entity.addTag(tag);
    }

    private static void rollTextureVariant(Mob mob, String tag, int totalTextures) {
        // A mob that already has the tag is not rolled again. nextInt(n) == 0 has a 1-in-n chance,
        // for example 1/4 for goats and turtles.
        if (!mob.getTags().contains(tag) && mob.getRandom().nextInt(totalTextures) == 0) {
            mob.addTag(tag);
        }
    }

    private static void spawnVariantBaby(
        PlayerInteractEvent.EntityInteract event,
        EntityType<? extends Mob> entityType,
        String variantTag
    ) {
        // The cast holds because both callers reach this only after an instanceof Goat or Turtle
        // check.
        Mob parent = (Mob) event.getTarget();
        Mob baby = entityType.create(event.getLevel());
        // If creation fails, the egg is not used up and the event is not cancelled, so the click
        // proceeds normally.
        if (baby == null) {
            return;
        }

        baby.setBaby(true);
        baby.moveTo(parent.getX(), parent.getY(), parent.getZ(), parent.getYRot(), parent.getXRot());
        baby.addTag(variantTag);
        event.getLevel().addFreshEntity(baby);

        // Survival players lose one egg, and creative players keep it.
        if (!event.getEntity().isCreative()) {
            event.getItemStack().shrink(1);
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
