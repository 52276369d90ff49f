/*
 * Marks llamas with string tags that pick a custom texture, keeps those tags through breeding and
 * spawn-egg use, and sends them to clients when a player starts tracking a llama. About one in
 * five plain llama spawns get the dark brown tag. A bred child takes the tag of one randomly
 * chosen parent, or no tag at all. applyJollyDecorVariant marks a llama as jolly and rolls its
 * coat by weight. getCustomTag returns the first matching entry of CUSTOM_TAGS, or an empty
 * string, and every caller reads empty as "no custom texture".
 */
package com.ixbevik.common;

import com.ixbevik.network.ModMessages;
import com.ixbevik.network.packet.SyncLlamaVariantPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class LlamaVariantHooks {
    /**
     * This prefix is shared by every custom llama tag, including the jolly tag.
     */
    public static final String CUSTOM_LLAMA_TAG_PREFIX = "ixbevik.llama_variant.";
    public static final String JOLLY_LLAMA_TAG = "ixbevik.llama_variant.jolly_llama";

    /**
     * These weights act as cumulative thresholds against a roll of 0 to 99. Their sum, 95, is the
     * last threshold, so rolls from 95 to 99 fall to white.
     */
    private static final int JOLLY_DARK_BROWN_WEIGHT = 55; // 55%
    private static final int JOLLY_BROWN_WEIGHT = 30;      // 30%
    private static final int JOLLY_CREAMY_WEIGHT = 10;     // 10%
    // White is the remaining 5%

    public static final String[] CUSTOM_TAGS = {
        CUSTOM_LLAMA_TAG_PREFIX + "dark_brown_llama",
    };

    private LlamaVariantHooks() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        // The getType check excludes subclasses such as trader llamas, which are Llama instances
        // but of a different entity type.
        if (!(event.getEntity() instanceof Llama llama) || llama.getType() != EntityType.LLAMA) return;

        RandomSource random = llama.getRandom();
        // A draw below 0.20 adds the dark brown tag, so about one spawn in five gets it.
        if (random.nextFloat() < 0.20F) {
            llama.addTag(CUSTOM_TAGS[0]);
        }
    }

    @SubscribeEvent
    public static void onBabySpawn(BabyEntitySpawnEvent event) {
        if (!(event.getChild() instanceof Llama child)) return;
        if (!(event.getParentA() instanceof Llama parentA) || !(event.getParentB() instanceof Llama parentB)) return;

        // A fair coin picks the parent whose tag the child may inherit.
        Llama baseParent = child.getRandom().nextBoolean() ? parentA : parentB;
        // Stale tags are cleared first, so the child carries only the chosen parent's tag. If that
        // parent has no tag, the child stays untagged even when the other parent had one.
        // JOLLY_LLAMA_TAG is not in CUSTOM_TAGS, so breeding neither clears it nor passes it on.
        for (String tag : CUSTOM_TAGS) {
            child.removeTag(tag);
        }

        String customTag = getCustomTag(baseParent);
        if (!customTag.isEmpty()) {
            child.addTag(customTag);
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Llama parentLlama)) return;

        ItemStack stack = event.getItemStack();
        String customTag = getCustomTag(parentLlama);

        // Only a server-side click with the vanilla llama egg on a llama that already has a custom
        // tag is taken over. Untagged llamas fall through to normal egg use.
        if (!customTag.isEmpty() && !event.getLevel().isClientSide() && stack.is(Items.LLAMA_SPAWN_EGG)) {
            Llama baby = EntityType.LLAMA.create(event.getLevel());
            if (baby != null) {
                baby.setBaby(true);
                baby.moveTo(parentLlama.getX(), parentLlama.getY(), parentLlama.getZ(), parentLlama.getYRot(), parentLlama.getXRot());
                baby.addTag(customTag);
                event.getLevel().addFreshEntity(baby);

                // Survival players lose one egg, and creative players keep the stack.
                if (!event.getEntity().isCreative()) {
                    stack.shrink(1);
                }
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }
    }

    /**
     * The search follows array order and stops at the first tag present.
     */
    public static String getCustomTag(Llama llama) {
        for (String tag : CUSTOM_TAGS) {
            if (llama.getTags().contains(tag)) return tag;
        }
        return "";
    }

    public static boolean isJollyLlama(Llama llama) {
        return llama.getTags().contains(JOLLY_LLAMA_TAG);
    }

    public static void applyJollyDecorVariant(Llama llama) {
        // Clean all existing custom tags
        for (String tag : CUSTOM_TAGS) {
            llama.removeTag(tag);
        }
        llama.addTag(JOLLY_LLAMA_TAG);

        // nextInt(100) gives 0 to 99. For example, 60 fails the first test (below 55) but passes
        // the second (below 85), so the llama becomes brown. The dark brown branch leaves the
        // vanilla variant unchanged.
        int roll = llama.getRandom().nextInt(100);

        if (roll < JOLLY_DARK_BROWN_WEIGHT) {
            // 55% Chance: Dark Brown Special Texture
            llama.addTag(CUSTOM_TAGS[0]);
        } else if (roll < JOLLY_DARK_BROWN_WEIGHT + JOLLY_BROWN_WEIGHT) {
            // 30% Chance: Vanilla Brown
            llama.setVariant(Llama.Variant.BROWN);
        } else if (roll < JOLLY_DARK_BROWN_WEIGHT + JOLLY_BROWN_WEIGHT + JOLLY_CREAMY_WEIGHT) {
            // 10% Chance: Vanilla Creamy
            llama.setVariant(Llama.Variant.CREAMY);
        } else {
            // 5% Chance: Vanilla White
            llama.setVariant(Llama.Variant.WHITE);
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Packets go only to server players who begin tracking a llama.
        if (!(event.getTarget() instanceof Llama llama) || !(event.getEntity() instanceof ServerPlayer player)) return;
        String customTag = getCustomTag(llama);
        if (!customTag.isEmpty()) {
            ModMessages.sendToPlayer(new SyncLlamaVariantPacket(llama.getId(), customTag), player);
        }
        // A jolly llama that also has a custom tag gets two packets, one for each tag.
        if (isJollyLlama(llama)) {
            ModMessages.sendToPlayer(new SyncLlamaVariantPacket(llama.getId(), JOLLY_LLAMA_TAG), player);
        }
    }
}
