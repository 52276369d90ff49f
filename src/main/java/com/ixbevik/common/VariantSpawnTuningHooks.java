/*
 * Adjusts variants that VanillaBackport's variant holders assign to farm animals. The spawn
 * handler acts only on chickens that spawn naturally or with chunk generation. A chicken given the
 * fancy chicken variant keeps it with a 1 in 10 chance in plains and savanna biomes and 1 in 50
 * elsewhere. Otherwise it is re-rolled from a cold, warm or temperate pool chosen by biome tag.
 * resolveMuddyFlowerPigGroupSelection turns a pig holding the muddy flower group variant into one
 * of fourteen muddy flower pigs or a temperate fallback. Both paths resolve ids through
 * VanillaBackportVariantAccess and apply the first id that resolves.
 */
package com.ixbevik.common;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken.ChickenVariant;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.pig.PigVariant;
import com.ixbevik.common.entity.TeacupPigEntity;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class VariantSpawnTuningHooks {
    /**
     * Vanilla biome tags that group warm and cold farm animal variants. resolveChickenPool tests
     * cold before warm.
     */
    private static final TagKey<Biome> WARM_ANIMAL_BIOMES =
            TagKey.create(Registries.BIOME, ResourceLocation.parse("minecraft:spawns_warm_variant_farm_animals"));
    private static final TagKey<Biome> COLD_ANIMAL_BIOMES =
            TagKey.create(Registries.BIOME, ResourceLocation.parse("minecraft:spawns_cold_variant_farm_animals"));
    /**
     * A pig whose variant asset id equals this string is re-rolled by
     * resolveMuddyFlowerPigGroupSelection; any other pig variant is left alone.
     */
    private static final String MUDDY_FLOWER_PIG_GROUP_ASSET_ID =
            "ixbevik:entity/pig/muddy_flower_pigs/muddyflowerpig_red_tulip";
    private static final String FANCY_CHICKEN_ASSET_ID =
            "ixbevik:entity/chicken/fancy_chicken";
    private static final float TARGET_BIOME_KEEP_CHANCE = 0.10F; // 1 in 10
    private static final float DEFAULT_RARE_KEEP_CHANCE = 0.02F; // 1 in 50
    /**
     * 40% of group pigs draw from the muddy flower pool and the other 60% from
     * PIG_TEMPERATE_FALLBACK.
     */
    private static final float MUDDY_FLOWER_PIG_GROUP_ACCEPT_CHANCE = 0.4F;
    private static final String[] MUDDY_FLOWER_PIG_VARIANT_IDS = {
            "ixbevik:muddy_pig_magenta_tulip",
            "ixbevik:muddy_pig_orange_tulip",
            "ixbevik:muddy_pig_pink_tulip",
            "ixbevik:muddy_pig_red_tulip",
            "ixbevik:muddy_pig_white_tulip",
            "ixbevik:muddy_pig_allium",
            "ixbevik:muddy_pig_azure_bluet",
            "ixbevik:muddy_pig_blue_orchid",
            "ixbevik:muddy_pig_buttecup",
            "ixbevik:muddy_pig_cornflower",
            "ixbevik:muddy_pig_dandelion",
            "ixbevik:muddy_pig_oxeye_daisy",
            "ixbevik:muddy_pig_pink_daysi",
            "ixbevik:muddy_pig_poppy"
    };
    /**
     * Each fallback pool lists the vanilla variant for its climate first. applyVariantById starts
     * at a random index, so every entry has the same chance of being tried first.
     */
    private static final String[] PIG_TEMPERATE_FALLBACK = {
            "minecraft:temperate",
            "ixbevik:pale_pig",
            "ixbevik:spotted_pig"
    };
    private static final String[] CHICKEN_TEMPERATE_FALLBACK = {
            "minecraft:temperate",
            "ixbevik:stormy_chicken"
    };
    private static final String[] CHICKEN_WARM_FALLBACK = {
            "minecraft:warm",
            "ixbevik:amber_chicken",
            "ixbevik:bronzed_chicken",
            "ixbevik:gold_crested_chicken"
    };
    private static final String[] CHICKEN_COLD_FALLBACK = {
            "minecraft:cold",
            "ixbevik:midnight_chicken",
            "ixbevik:skewbald_chicken"
    };

    private VariantSpawnTuningHooks() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        MobSpawnType spawnType = event.getSpawnType();
        boolean naturalOrChunkSpawn = spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION;
        if (!naturalOrChunkSpawn) {
            return;
        }
        // Only chickens are tuned here, and pigs are handled through
        // resolveMuddyFlowerPigGroupSelection.
        if (naturalOrChunkSpawn && event.getEntity() instanceof Chicken chicken) {
            tuneFancyChickenRarity(event, chicken);
        }
    }

    /**
     * Re-rolls a pig carrying the muddy flower group variant into either one of the
     * muddy flower pigs or a temperate fallback variant.
     */
    public static void resolveMuddyFlowerPigGroupSelection(Pig pig) {
        // Teacup pigs are excluded, so their variant is never re-rolled.
        if (pig instanceof TeacupPigEntity) {
            return;
        }

        // Pigs without a variant holder, or whose data is not a PigVariant, are returned
        // unchanged.
        VariantDataHolder<?> holder = VariantDataHolder.getHolder(pig).orElse(null);
        if (holder == null) {
            return;
        }

        Object variant = holder.getVariantData().orElse(null);
        if (!(variant instanceof PigVariant pigVariant)) {
            return;
        }

        String assetId = pigVariant.modelAndTexture().asset().id().toString();
        if (!MUDDY_FLOWER_PIG_GROUP_ASSET_ID.equals(assetId)) {
            return;
        }

        RandomSource random = pig.getRandom();
        // Example: a roll of 0.25 is below 0.4 and picks the muddy flower pool, while 0.7 picks
        // the temperate fallback.
        String[] selectedPool = random.nextFloat() < MUDDY_FLOWER_PIG_GROUP_ACCEPT_CHANCE
                ? MUDDY_FLOWER_PIG_VARIANT_IDS
                : PIG_TEMPERATE_FALLBACK;
        applyVariantById(holder, selectedPool, "PIG_VARIANTS", random);
    }

    private static void tuneFancyChickenRarity(FinalizeSpawnEvent event, Chicken chicken) {
        VariantDataHolder<?> holder = VariantDataHolder.getHolder(chicken).orElse(null);
        if (holder == null) {
            return;
        }

        Object variant = holder.getVariantData().orElse(null);
        if (!(variant instanceof ChickenVariant chickenVariant)) {
            return;
        }

        String assetId = chickenVariant.modelAndTexture().asset().id().toString();
        if (!FANCY_CHICKEN_ASSET_ID.equals(assetId)) {
            return;
        }

        Holder<Biome> biome = event.getLevel().getBiome(event.getEntity().blockPosition());
        // Example: a roll of 0.05 keeps the fancy chicken in a savanna (0.05 < 0.10) but re-rolls
        // it in a biome outside the target list (0.05 ≥ 0.02).
        float keepChance = isFancyChickenTargetBiome(biome) ? TARGET_BIOME_KEEP_CHANCE : DEFAULT_RARE_KEEP_CHANCE;

        RandomSource random = chicken.getRandom();
        if (random.nextFloat() < keepChance) {
            return;
        }

        applyVariantById(holder, resolveChickenPool(event), "CHICKEN_VARIANTS", random);
    }

    private static String[] resolveChickenPool(FinalizeSpawnEvent event) {
        Holder<Biome> biome = event.getLevel().getBiome(event.getEntity().blockPosition());
        // Because cold is checked first, a biome in both tags gets the cold pool, and a biome in
        // neither gets the temperate pool.
        if (biome.is(COLD_ANIMAL_BIOMES)) {
            return CHICKEN_COLD_FALLBACK;
        }
        if (biome.is(WARM_ANIMAL_BIOMES)) {
            return CHICKEN_WARM_FALLBACK;
        }
        return CHICKEN_TEMPERATE_FALLBACK;
    }

    private static boolean isFancyChickenTargetBiome(Holder<Biome> biome) {
        return biome.is(Biomes.PLAINS)
                || biome.is(Biomes.SUNFLOWER_PLAINS)
                || biome.is(Biomes.SAVANNA)
                || biome.is(Biomes.SAVANNA_PLATEAU)
                || biome.is(Biomes.WINDSWEPT_SAVANNA);
    }

    /**
     * Raw types let a holder of unknown generic type accept the resolved value as a plain Object.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void applyVariantById(VariantDataHolder<?> holder, String[] pool, String registryFieldName, RandomSource random) {
        // An empty pool leaves the variant unchanged.
        if (pool.length == 0) {
            return;
        }

        // Walks the pool from a random start and wraps around. With three ids and start 2, the
        // order tried is 2, 0, 1. Ids that fail to resolve are skipped, and if none resolve, the
        // variant stays as it was.
        int start = random.nextInt(pool.length);
        for (int offset = 0; offset < pool.length; offset++) {
            String variantId = pool[(start + offset) % pool.length];
            Optional<?> resolved = resolveVariantById(registryFieldName, variantId);
            if (resolved.isPresent()) {
                ((VariantDataHolder) holder).setVariantData(resolved.get());
                return;
            }
        }
    }

    private static Optional<?> resolveVariantById(String registryFieldName, String variantId) {
        return VanillaBackportVariantAccess.getVariant(registryFieldName, variantId);
    }
}
