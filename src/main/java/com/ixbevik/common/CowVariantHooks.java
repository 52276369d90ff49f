/*
 * Swaps some vanilla cows in cold biomes for wooly cows and decides what calves from wooly/vanilla
 * pairs become. onFinalizeSpawn only acts on plain cows spawned naturally, by chunk generation or
 * from a spawn egg in a biome carrying the cold farm-animal tag, and replaces half of them.
 * onBabySpawn handles breeding. When exactly one parent is wooly and the calf is a plain cow, a
 * coin flip swaps the calf for a wooly calf of the wooly parent's variant. Otherwise a calf that
 * stays non-wooly takes the vanilla parent's variant data through inheritVanillaVariant.
 */
package com.ixbevik.common;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.ixbevik.common.entity.WoolyCow;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class CowVariantHooks {

    private CowVariantHooks() {}

    /**
     * Membership comes from the biome tag data, not from a biome list in this class.
     */
    private static final TagKey<Biome> COLD_ANIMAL_BIOMES =
            TagKey.create(Registries.BIOME, ResourceLocation.parse("minecraft:spawns_cold_variant_farm_animals"));

    /**
     * Low priority makes this run after handlers at normal or higher priority on the same event.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (!(event.getEntity() instanceof Cow cow)) return;
        // Wooly, magma and flower cows are Cow subclasses too; only vanilla cows are swapped.
        if (cow.getType() != EntityType.COW) return;

        MobSpawnType spawnType = event.getSpawnType();
        // Spawn eggs count here, so a vanilla egg used in a cold biome can also produce a wooly
        // cow.
        if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION && spawnType != MobSpawnType.SPAWN_EGG) return;

        // The biome is read at the cow's block position, so a cow standing just over a biome
        // border is judged by the block it stands in.
        Holder<Biome> biome = event.getLevel().getBiome(cow.blockPosition());
        if (!biome.is(COLD_ANIMAL_BIOMES)) return;

        // Half of the cows spawning in cold biomes are swapped for a wooly cow
        if (cow.getRandom().nextFloat() < 0.5F) {
            // If creation returns null, the original cow is kept unchanged.
            WoolyCow replacement = ModEntityTypes.WOOLY_COW.get().create(cow.level());
            if (replacement != null) {
                // Position plus yaw and pitch are copied, and body and head yaw follow, so the
                // replacement faces the same way.
                replacement.moveTo(cow.getX(), cow.getY(), cow.getZ(), cow.getYRot(), cow.getXRot());
                replacement.yBodyRot = cow.yBodyRot;
                replacement.yHeadRot = cow.yHeadRot;
                if (cow.hasCustomName()) {
                    replacement.setCustomName(cow.getCustomName());
                    replacement.setCustomNameVisible(cow.isCustomNameVisible());
                }
                if (cow.isBaby()) {
                    replacement.setBaby(true);
                }
                // This is a second independent draw, so each variant ends up at about 25% of
                // qualifying cold-biome spawns.
                boolean isUmbra = cow.getRandom().nextBoolean();
                replacement.setVariant(isUmbra ? WoolyCow.WoolyCowVariant.UMBRA : WoolyCow.WoolyCowVariant.BROWN);
                // The original is discarded before the replacement is added to the level.
                cow.discard();
                event.getLevel().addFreshEntity(replacement);
            }
        }
    }

    @SubscribeEvent
    public static void onBabySpawn(BabyEntitySpawnEvent event) {
        // All three entities must be cows; any other breeding pair returns here untouched.
        if (!(event.getChild() instanceof Cow childCow)) return;
        if (!(event.getParentA() instanceof Cow parentA)) return;
        if (!(event.getParentB() instanceof Cow parentB)) return;

        boolean isParentAWooly = parentA instanceof WoolyCow;
        boolean isParentBWooly = parentB instanceof WoolyCow;
        // XOR is true only for a mixed pair, so two wooly parents or two vanilla parents both give
        // false.
        boolean mixedWithWooly = isParentAWooly ^ isParentBWooly;

        // A wooly/vanilla pair has an even chance of producing a wooly calf
        if (mixedWithWooly && childCow.getClass() == Cow.class && childCow.getRandom().nextBoolean()) {
            // The exact-class test above skips calves that are already some Cow subclass. A null
            // from create leaves the vanilla calf in place.
            WoolyCow woolyBaby = ModEntityTypes.WOOLY_COW.get().create(childCow.level());
            if (woolyBaby != null) {
                woolyBaby.setBaby(true);
                woolyBaby.moveTo(childCow.getX(), childCow.getY(), childCow.getZ(), childCow.getYRot(), childCow.getXRot());
                // This cast cannot fail, because exactly one parent is wooly at this point.
                WoolyCow woolyParent = isParentAWooly ? (WoolyCow) parentA : (WoolyCow) parentB;
                woolyBaby.setVariant(woolyParent.getVariant());
                // The event's child is replaced, so the wooly calf is spawned instead of the
                // vanilla one.
                event.setChild(woolyBaby);
            }
            // Returning here also skips variant inheritance when the wooly calf could not be
            // created.
            return;
        }

        // Covers a calf that is already wooly, such as from two wooly parents.
        if (event.getChild() instanceof WoolyCow) return;

        // vanillaParent stays null for two vanilla parents, so their calf keeps its default
        // variant handling.
        Cow vanillaParent = null;
        if (isParentAWooly && !isParentBWooly) vanillaParent = parentB;
        else if (isParentBWooly && !isParentAWooly) vanillaParent = parentA;

        if (vanillaParent != null) {
            inheritVanillaVariant(childCow, vanillaParent);
        }
    }

    /**
     * Raw types are used because the holder's variant type is not known here. Does nothing if
     * either cow has no holder or the parent has no variant data.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void inheritVanillaVariant(Cow childCow, Cow vanillaParent) {
        VariantDataHolder childHolder = VariantDataHolder.getHolder(childCow).orElse(null);
        VariantDataHolder parentHolder = VariantDataHolder.getHolder(vanillaParent).orElse(null);
        if (childHolder == null || parentHolder == null) return;
        // Only when the parent has variant data is the child's set; otherwise the child keeps what
        // it had.
        parentHolder.getVariantData().ifPresent(variant -> childHolder.setVariantData(variant));
    }
}
