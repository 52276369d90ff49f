/*
 * Gives vanilla rabbits a base variant plus an optional custom look, which is stored as an entity
 * tag made of CUSTOM_RABBIT_TAG_PREFIX and a texture id. On a natural spawn, a pool is chosen from
 * the biome's tags and one entry is drawn from it at random. A baby takes both the variant and the
 * tag of one randomly chosen parent, and a rabbit spawn egg used on a tagged rabbit makes a tagged
 * baby copy. The tag reaches clients only through a sync packet, which is sent when a player
 * starts tracking the rabbit.
 */
package com.ixbevik.common;

import com.ixbevik.network.ModMessages;
import com.ixbevik.network.packet.SyncRabbitVariantPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class RabbitVariantHooks {
    /**
     * These are vanilla biome tag ids. resolveVariant checks the cold tag after desert and before
     * warm.
     */
    private static final TagKey<Biome> COLD_ANIMAL_BIOMES = TagKey.create(
        Registries.BIOME,
        ResourceLocation.parse("minecraft:spawns_cold_variant_farm_animals")
    );
    private static final TagKey<Biome> WARM_ANIMAL_BIOMES = TagKey.create(
        Registries.BIOME,
        ResourceLocation.parse("minecraft:spawns_warm_variant_farm_animals")
    );
    public static final String CUSTOM_RABBIT_TAG_PREFIX = "ixbevik.rabbit_variant.";

    /**
     * Each entry in a pool is equally likely, so a variant listed twice is drawn more often. Here
     * the two outcomes each have a 1/2 chance.
     */
    private static final VariantEntry[] DESERT_POOL = {
        new VariantEntry(Rabbit.Variant.GOLD, null),
        new VariantEntry(Rabbit.Variant.SALT, "freckled_rabbit")
    };

    /**
     * SALT fills 2 of the 3 entries: 1/3 plain and 1/3 freckled.
     */
    private static final VariantEntry[] WARM_POOL = {
        new VariantEntry(Rabbit.Variant.GOLD, null),
        new VariantEntry(Rabbit.Variant.SALT, null),
        new VariantEntry(Rabbit.Variant.SALT, "freckled_rabbit")
    };

    /**
     * Each of the 4 entries has a 1/4 chance. WHITE is 1/2 overall, and half of that is vested.
     */
    private static final VariantEntry[] COLD_POOL = {
        new VariantEntry(Rabbit.Variant.WHITE, null),
        new VariantEntry(Rabbit.Variant.BLACK, null),
        new VariantEntry(Rabbit.Variant.WHITE_SPLOTCHED, null),
        new VariantEntry(Rabbit.Variant.WHITE, "vested_rabbit")
    };

    /**
     * Each of the 7 entries has a 1/7 chance. BROWN is 3/7 overall, but plain BROWN is only 1/7.
     */
    private static final VariantEntry[] TEMPERATE_POOL = {
        new VariantEntry(Rabbit.Variant.BROWN, null),
        new VariantEntry(Rabbit.Variant.BLACK, null),
        new VariantEntry(Rabbit.Variant.SALT, null),
        new VariantEntry(Rabbit.Variant.WHITE_SPLOTCHED, null),
        new VariantEntry(Rabbit.Variant.BROWN, "harelequin_rabbit"),
        new VariantEntry(Rabbit.Variant.BROWN, "muddy_foot_rabbit"),
        new VariantEntry(Rabbit.Variant.GOLD, "bold_striped_rabbit")
    };

    /**
     * getCustomTag returns the first match in this order, and clearCustomTags removes only these
     * tags. A texture id used in a pool but missing here would be added to rabbits yet never found
     * or removed.
     */
    public static final String[] CUSTOM_TAGS =
        {
            CUSTOM_RABBIT_TAG_PREFIX + "bold_striped_rabbit",
            CUSTOM_RABBIT_TAG_PREFIX + "freckled_rabbit",
            CUSTOM_RABBIT_TAG_PREFIX + "harelequin_rabbit",
            CUSTOM_RABBIT_TAG_PREFIX + "muddy_foot_rabbit",
            CUSTOM_RABBIT_TAG_PREFIX + "vested_rabbit"
        };

    private RabbitVariantHooks() {
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (!(event.getEntity() instanceof Rabbit rabbit)) {
            return;
        }

        // Only the exact rabbit entity type is handled.
        if (rabbit.getType() != EntityType.RABBIT) {
            return;
        }

        // Command spawns keep whatever variant they were given.
        if (event.getSpawnType() == MobSpawnType.COMMAND) {
            return;
        }

        // EVIL rabbits keep their variant and get no custom tag.
        if (rabbit.getVariant() == Rabbit.Variant.EVIL) {
            return;
        }

        // Passing true leaves a rabbit that already carries a known custom tag with its current
        // variant and tag.
        setVariantFromBiome(event.getLevel(), rabbit.blockPosition(), rabbit, rabbit.getRandom(), true);
        // The rabbit's own spawn setup runs after this event and takes its variant from the spawn data.
        event.setSpawnData(new Rabbit.RabbitGroupData(rabbit.getVariant()));
    }

    @SubscribeEvent
    public static void onBabySpawn(BabyEntitySpawnEvent event) {
        if (!(event.getChild() instanceof Rabbit childRabbit)) {
            return;
        }

        // Both parents must be rabbits of the vanilla type, or the child keeps its default
        // inheritance.
        if (!(event.getParentA() instanceof Rabbit parentA) || !(event.getParentB() instanceof Rabbit parentB)) {
            return;
        }

        if (parentA.getType() != EntityType.RABBIT || parentB.getType() != EntityType.RABBIT) {
            return;
        }

        // The variant and the custom tag come from the same parent, so the base and the overlay
        // stay matched. Old tags are cleared first, so the child ends up with at most one.
        Rabbit dominantParent = childRabbit.getRandom().nextBoolean() ? parentA : parentB;
        childRabbit.setVariant(dominantParent.getVariant());

        clearCustomTags(childRabbit);
        String customTag = getCustomTag(dominantParent);
        if (!customTag.isEmpty()) {
            childRabbit.addTag(customTag);
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Only rabbits with a custom tag send a packet.
        if (event.getTarget() instanceof Rabbit rabbit && event.getEntity() instanceof ServerPlayer player) {
            String customTag = getCustomTag(rabbit);
            if (!customTag.isEmpty()) {
                ModMessages.sendToPlayer(new SyncRabbitVariantPacket(rabbit.getId(), customTag), player);
            }
        }
    }

    /**
     * Returns the first tag from CUSTOM_TAGS found on the rabbit, or "" when there is none.
     */
    private static String getCustomTag(Rabbit rabbit) {
        for (String tag : CUSTOM_TAGS) {
            if (rabbit.getTags().contains(tag)) {
                return tag;
            }
        }
        return "";
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getTarget() instanceof Rabbit targetRabbit)) return;

        ItemStack stack = event.getItemStack();
        // Only tagged rabbits are handled here. With untagged rabbits, or when create returns
        // null, the event is left alone and the egg behaves normally.
        if (stack.is(Items.RABBIT_SPAWN_EGG)) {
            String customTag = getCustomTag(targetRabbit);
            if (!customTag.isEmpty()) {
                Rabbit baby = EntityType.RABBIT.create(event.getLevel());
                if (baby != null) {
                    baby.setBaby(true);
                    // The baby takes the target's position and rotation, its variant and its tag.
                    baby.moveTo(targetRabbit.getX(), targetRabbit.getY(), targetRabbit.getZ(), targetRabbit.getYRot(), targetRabbit.getXRot());
                    baby.setVariant(targetRabbit.getVariant());
                    baby.addTag(customTag);
                    event.getLevel().addFreshEntity(baby);

                    // Players in creative mode keep the egg.
                    if (!event.getEntity().isCreative()) {
                        stack.shrink(1);
                    }

                    // Cancelling stops the normal egg interaction, so only this baby is spawned.
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                }
            }
        }
    }

    private static void setVariantFromBiome(
        LevelAccessor level,
        BlockPos pos,
        Rabbit rabbit,
        RandomSource random,
        boolean respectExistingCustomTag
    ) {
        // With the flag set and a known tag present, nothing about the rabbit changes.
        if (respectExistingCustomTag && hasKnownCustomTag(rabbit)) {
            return;
        }

        // Clearing first keeps tags from piling up when the variant is set again.
        clearCustomTags(rabbit);

        VariantEntry pick = resolveVariant(level, pos, random);
        rabbit.setVariant(pick.baseVariant());
        if (pick.customTextureId() != null) {
            rabbit.addTag(CUSTOM_RABBIT_TAG_PREFIX + pick.customTextureId());
        }
    }

    /**
     * The checks run in a fixed order, so a biome that is both desert and warm gets the desert
     * pool.
     */
    private static VariantEntry resolveVariant(LevelAccessor level, BlockPos pos, RandomSource random) {
        Holder<Biome> biome = level.getBiome(pos);
        List<VariantEntry> pool = new ArrayList<>();

        if (biome.is(Tags.Biomes.IS_DESERT)) {
            addAll(pool, DESERT_POOL);
        } else if (biome.is(COLD_ANIMAL_BIOMES)) {
            addAll(pool, COLD_POOL);
        } else if (biome.is(WARM_ANIMAL_BIOMES)) {
            addAll(pool, WARM_POOL);
        } else {
            addAll(pool, TEMPERATE_POOL);
        }

        return pool.get(pickIndex(random, pool.size()));
    }

    private static int pickIndex(RandomSource random, int size) {
        // A size of 1 or less returns 0 without drawing a random number. Every pool here has at
        // least two entries.
        return size <= 1 ? 0 : random.nextInt(size);
    }

    private static void addAll(List<VariantEntry> target, VariantEntry[] entries) {
        for (VariantEntry entry : entries) {
            target.add(entry);
        }
    }

    private static void clearCustomTags(Rabbit rabbit) {
        for (String customTag : CUSTOM_TAGS) {
            rabbit.removeTag(customTag);
        }
    }

    private static boolean hasKnownCustomTag(Rabbit rabbit) {
        for (String customTag : CUSTOM_TAGS) {
            if (rabbit.getTags().contains(customTag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null customTextureId means the plain base variant with no custom tag.
     */
    private record VariantEntry(Rabbit.Variant baseVariant, String customTextureId, TagKey<Biome> biomeTag) {
        private VariantEntry(Rabbit.Variant baseVariant, String customTextureId) {
            this(baseVariant, customTextureId, null);
        }
    }
}
