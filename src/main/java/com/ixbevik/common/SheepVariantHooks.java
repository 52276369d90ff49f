/*
 * Gives sheep a custom variant stored as a string entity tag, and uses that tag to drive gameplay.
 * At spawn, onFinalizeSpawn picks a variant from the biome, may add a mossy overlay tag in swamps,
 * and may swap a natural spawn for a HornedSheep that copies those tags. Breeding copies one
 * parent's tag to the lamb. The other handlers read the variant through getCustomTag, which checks
 * CUSTOM_TAGS in order and then CLIENT_VARIANT_CACHE. They use it to replace wool drops, sync the
 * tag to tracking players, force the client-side wool color, and intercept dyes and spawn eggs. An
 * empty string from getCustomTag means the sheep has no variant.
 */
package com.ixbevik.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/**
 * 羊变种钩子类。
 *
 * <p>生成时根据生物群系给羊分配一个变种标签，并处理变种羊的掉落、繁殖、
 * 客户端同步、底毛颜色以及染料/生成蛋交互。</p>
 */
@EventBusSubscriber(modid = "ixbevik")
public final class SheepVariantHooks {

    /**
     * These are vanilla biome tags. resolveVariant tests the cold tag before the warm one, so a
     * biome carrying both uses COLD_POOL.
     */
    private static final TagKey<Biome> WARM_ANIMAL_BIOMES = TagKey.create(
            Registries.BIOME,
            net.minecraft.resources.ResourceLocation.parse("minecraft:spawns_warm_variant_farm_animals")
    );
    private static final TagKey<Biome> COLD_ANIMAL_BIOMES = TagKey.create(
            Registries.BIOME,
            net.minecraft.resources.ResourceLocation.parse("minecraft:spawns_cold_variant_farm_animals")
    );

    /** 变种标签前缀，所有自定义羊变种的 tag 都以这个开头 */
    public static final String CUSTOM_SHEEP_TAG_PREFIX = "ixbevik.sheep_variant.";
    /**
     * This tag is not in CUSTOM_TAGS, so clearCustomTags and getCustomTag ignore it and a sheep
     * can be mossy and a variant at the same time.
     */
    public static final String MOSSY_OVERLAY_TAG = CUSTOM_SHEEP_TAG_PREFIX + "mossy_overlay";

    /**
     * Per-spawn chances for tryConvertToHornedFlockMinority: 5% when no live HornedSheep is in
     * range, 0.18% when exactly one is, and no chance at two or more.
     */
    private static final float HORNED_FLOCK_BASE_CHANCE = 0.05f;
    private static final float HORNED_FLOCK_SECOND_CHANCE = 0.0018f;
    /**
     * This is the first roll in resolveVariant, made before any pool is used: 10% in a flower
     * forest and 2% elsewhere.
     */
    private static final float RAINBOW_FLOWER_FOREST_CHANCE = 0.10f;
    private static final float RAINBOW_DEFAULT_CHANCE = 0.02f;
    /**
     * These are added to each side of the spawning sheep's bounding box, so the scan spans 32
     * blocks across and 16 tall, plus the box itself.
     */
    private static final double HORNED_FLOCK_SCAN_RADIUS = 16.0;
    private static final double HORNED_FLOCK_SCAN_HEIGHT = 8.0;

    /**
     * Each entry is an equal-weight outcome, and null means no variant tag. Of the rolls that miss
     * rainbow, plain gets 4/9, rocky 2/9 and flecked 3/9.
     */
    private static final String[] TEMPERATE_POOL = {
            null, null, null, null,
            "rocky_sheep", "rocky_sheep",
            "flecked_sheep", "flecked_sheep", "flecked_sheep"
    };
    /**
     * Each pool of three gives one third each to plain and to its two variants.
     */
    private static final String[] COLD_POOL = {
            null, "fuzzy_sheep", "patched_sheep"
    };
    private static final String[] WARM_POOL = {
            null, "inky_sheep", "long_nosed_sheep"
    };

    /** 所有自定义羊变种的标签（存放在实体 Tags 里） */
    public static final String[] CUSTOM_TAGS = {
            CUSTOM_SHEEP_TAG_PREFIX + "fuzzy_sheep",
            CUSTOM_SHEEP_TAG_PREFIX + "inky_sheep",
            CUSTOM_SHEEP_TAG_PREFIX + "long_nosed_sheep",
            CUSTOM_SHEEP_TAG_PREFIX + "patched_sheep",
            CUSTOM_SHEEP_TAG_PREFIX + "rocky_sheep",
            CUSTOM_SHEEP_TAG_PREFIX + "flecked_sheep",
            CUSTOM_SHEEP_TAG_PREFIX + "rainbow_sheep"
    };

    /**
     * ThreadLocal，用来让渲染代码知道当前正在渲染哪只羊。
     */
    public static final ThreadLocal<net.minecraft.world.entity.animal.Sheep> CURRENTLY_RENDERING_SHEEP = new ThreadLocal<>();
    public static boolean IS_FRESH_ANIMATIONS_LOADED = false;

    /**
     * Maps an entity id to the full variant tag. getCustomTag reads it only when the entity's own
     * tags hold no variant, and clearClientCache removes an entry.
     */
    public static final java.util.concurrent.ConcurrentHashMap<Integer, String> CLIENT_VARIANT_CACHE = new java.util.concurrent.ConcurrentHashMap<>();

    private SheepVariantHooks() {}

    /**
     * 处理羊被杀死时的掉落物替换。
     * 变种羊掉落的羊毛会被替换成该变种对应的羊毛。
     */
    @SubscribeEvent
    public static void onLivingDrops(net.neoforged.neoforge.event.entity.living.LivingDropsEvent event) {
        if (event.getEntity() instanceof net.minecraft.world.entity.animal.Sheep sheep) {
            String variantTag = getCustomTag(sheep);
            if (!variantTag.isEmpty()) {
                // The item is chosen once per death, so for an inky sheep every wool stack in one
                // drop list gets the same color.
                net.minecraft.world.item.Item woolItem = getWoolItemForVariant(variantTag);
                for (net.minecraft.world.entity.item.ItemEntity drop : event.getDrops()) {
                    if (drop.getItem().is(net.minecraft.tags.ItemTags.WOOL)) {
                        // The count is kept, but a fresh stack is built, so other data on the
                        // original wool stack is not carried over.
                        drop.setItem(new net.minecraft.world.item.ItemStack(woolItem, drop.getItem().getCount()));
                    }
                }
            }
        }
    }

    /**
     * Matching is by suffix, so both full tags and bare ids such as "rocky_sheep" work, and
     * unknown input falls back to white wool. Inky makes a new 50/50 roll between black and white
     * on every call.
     */
    public static net.minecraft.world.item.Item getWoolItemForVariant(String variantTag) {
        if (variantTag.endsWith("fuzzy_sheep")) return net.minecraft.world.item.Items.WHITE_WOOL;
        if (variantTag.endsWith("inky_sheep")) {
            return Math.random() < 0.5 ? net.minecraft.world.item.Items.BLACK_WOOL : net.minecraft.world.item.Items.WHITE_WOOL;
        }
        if (variantTag.endsWith("long_nosed_sheep")) return net.minecraft.world.item.Items.BROWN_WOOL;
        if (variantTag.endsWith("patched_sheep")) return net.minecraft.world.item.Items.WHITE_WOOL;
        if (variantTag.endsWith("rocky_sheep")) return net.minecraft.world.item.Items.LIGHT_GRAY_WOOL;
        if (variantTag.endsWith("flecked_sheep")) return net.minecraft.world.item.Items.BROWN_WOOL;
        if (variantTag.endsWith("rainbow_sheep")) return ModBlocks.RAINBOW_WOOL.get().asItem();
        return net.minecraft.world.item.Items.WHITE_WOOL;
    }

    /**
     * 羊生成时设置变种身份。
     */
    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (event.getEntity() instanceof Sheep sheep) {
            // Command spawns keep the vanilla look, with no variant, moss or horned swap.
            if (event.getSpawnType() == MobSpawnType.COMMAND) {
                return;
            }
            // With respectExistingCustomTag set to true, a sheep that already has a variant keeps
            // it; otherwise the biome roll replaces any tag.
            setVariantFromBiome(event.getLevel(), sheep.blockPosition(), sheep, sheep.getRandom(), true);

            // 沼泽有概率生成带苔藓的羊
            net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome = event.getLevel().getBiome(sheep.blockPosition());
            // The moss roll is independent of the variant roll, so a swamp sheep can be both rocky
            // and mossy.
            if ((biome.is(net.minecraft.world.level.biome.Biomes.SWAMP) || biome.is(net.minecraft.world.level.biome.Biomes.MANGROVE_SWAMP)) 
                    && sheep.getRandom().nextFloat() < 0.05f) {
                sheep.addTag(MOSSY_OVERLAY_TAG);
            }

            // This runs last so that the replacement HornedSheep can copy the variant and moss
            // tags set just above.
            if (tryConvertToHornedFlockMinority(event, sheep)) {
                return;
            }
        }
    }

    /**
     * 饲养绵羊时，若只有一方父母是 horned_sheep，有几率产下 horned_sheep 幼崽；
     * 否则幼崽继承一方父母的变种标签。
     */
    @SubscribeEvent
    public static void onBabySpawn(net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent event) {
        if (event.getChild() instanceof net.minecraft.world.entity.animal.Sheep childSheep &&
            event.getParentA() instanceof net.minecraft.world.entity.animal.Sheep parentA &&
            event.getParentB() instanceof net.minecraft.world.entity.animal.Sheep parentB) {
            
            // The XOR is true only when exactly one parent is a HornedSheep.
            boolean mixedWithHorned = (parentA instanceof com.ixbevik.common.entity.HornedSheep) ^ 
                                      (parentB instanceof com.ixbevik.common.entity.HornedSheep);

            if (mixedWithHorned && !(childSheep instanceof com.ixbevik.common.entity.HornedSheep)) {
                // This is a 50% chance. If create returns null, the method still returns and
                // leaves the vanilla child with whatever tags it already had.
                if (childSheep.getRandom().nextBoolean()) {
                    com.ixbevik.common.entity.HornedSheep hornedBaby = ModEntityTypes.HORNED_SHEEP.get().create(childSheep.level());
                    if (hornedBaby != null) {
                        hornedBaby.setBaby(true);
                        hornedBaby.setColor(childSheep.getColor());
                        
                        // Inherit custom tag from one of the parents
                        String customTag = getCustomTag(childSheep.getRandom().nextBoolean() ? parentA : parentB);
                        if (!customTag.isEmpty()) {
                            hornedBaby.addTag(customTag);
                        }
                        
                        // The horned baby is placed where the vanilla child was, then swapped in
                        // with setChild so the event uses it instead.
                        hornedBaby.moveTo(childSheep.getX(), childSheep.getY(), childSheep.getZ(), childSheep.getYRot(), childSheep.getXRot());
                        event.setChild(hornedBaby);
                    }
                    return;
                }
            }

            // A child that is already horned keeps its tags untouched.
            if (childSheep instanceof com.ixbevik.common.entity.HornedSheep) return;

            // The variant comes from the non-horned parent when exactly one parent is horned; with
            // both or neither horned, a coin flip picks. For example, with a HornedSheep and an
            // inky sheep, a failed horned roll gives the lamb the inky tag, whatever tag the
            // horned parent carries.
            Sheep dominantParent;
            if (parentA instanceof com.ixbevik.common.entity.HornedSheep && !(parentB instanceof com.ixbevik.common.entity.HornedSheep)) {
                dominantParent = parentB;
            } else if (parentB instanceof com.ixbevik.common.entity.HornedSheep && !(parentA instanceof com.ixbevik.common.entity.HornedSheep)) {
                dominantParent = parentA;
            } else {
                dominantParent = childSheep.getRandom().nextBoolean() ? parentA : parentB;
            }

            // Tags are cleared first so the lamb ends with at most one variant. If the chosen
            // parent has none, the lamb is plain even when the other parent had a variant.
            clearCustomTags(childSheep);
            String customTag = getCustomTag(dominantParent);
            if (!customTag.isEmpty()) {
                childSheep.addTag(customTag);
            }
        }
    }

    /**
     * Sends the variant to a player when they begin tracking a sheep, but only when there is a tag
     * or moss to report. The packet carries the entity id, the tag and the moss flag; the tag is
     * empty when only moss is set.
     */
    @SubscribeEvent
    public static void onStartTracking(net.neoforged.neoforge.event.entity.player.PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof Sheep sheep && event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            String customTag = getCustomTag(sheep);
            boolean hasMoss = sheep.getTags().contains(MOSSY_OVERLAY_TAG);
            if (!customTag.isEmpty() || hasMoss) {
                com.ixbevik.network.ModMessages.sendToPlayer(new com.ixbevik.network.packet.SyncSheepVariantPacket(sheep.getId(), customTag, hasMoss), player);
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(net.neoforged.neoforge.event.tick.EntityTickEvent.Pre event) {
        // Runs client side only. Each tick it forces the base wool color to the variant's
        // camouflage color, so a color set any other way is overwritten on the next tick.
        if (event.getEntity().level().isClientSide() && event.getEntity() instanceof Sheep sheep) {
            String tag = getCustomTag(sheep);
            if (!tag.isEmpty()) {
                net.minecraft.world.item.DyeColor camoColor = getCamouflageColor(tag);
                if (sheep.getColor() != camoColor) {
                    sheep.setColor(camoColor);
                }
            }
        }
    }

    /**
     * 获取变种的"伪装颜色"。
     * 这是变种羊在客户端使用的底毛颜色。
     */
    public static net.minecraft.world.item.DyeColor getCamouflageColor(String variantTag) {
        // Matching is by suffix, as in getWoolItemForVariant. Rainbow and unknown input both give
        // white, and inky is always black here even though its drops can be white wool.
        if (variantTag.endsWith("fuzzy_sheep")) return net.minecraft.world.item.DyeColor.WHITE;
        if (variantTag.endsWith("inky_sheep")) return net.minecraft.world.item.DyeColor.BLACK;
        if (variantTag.endsWith("long_nosed_sheep")) return net.minecraft.world.item.DyeColor.BROWN;
        if (variantTag.endsWith("patched_sheep")) return net.minecraft.world.item.DyeColor.WHITE;
        if (variantTag.endsWith("rocky_sheep")) return net.minecraft.world.item.DyeColor.GRAY;
        if (variantTag.endsWith("flecked_sheep")) return net.minecraft.world.item.DyeColor.BROWN;
        if (variantTag.endsWith("rainbow_sheep")) return net.minecraft.world.item.DyeColor.WHITE;
        return net.minecraft.world.item.DyeColor.WHITE;
    }

    /**
     * 获取每种变种羊毛的 ARGB 颜色值，未知变种返回白色。
     */
    public static int getExactIntForVariant(String variantTag) {
        // Each value is opaque ARGB with an alpha byte of FF. Matching is by suffix, so an empty
        // tag gets the opaque white fallback.
        if (variantTag.endsWith("rocky_sheep")) return 0xFFD6D1CC;
        if (variantTag.endsWith("patched_sheep")) return 0xFFE2D6D1;
        if (variantTag.endsWith("long_nosed_sheep")) return 0xFFE1CCBB;
        if (variantTag.endsWith("inky_sheep")) return 0xFF151211;
        if (variantTag.endsWith("flecked_sheep")) return 0xFF7F5B4D;
        if (variantTag.endsWith("fuzzy_sheep")) return 0xFFD5CAC4;
        if (variantTag.endsWith("rainbow_sheep")) return 0xFFA12F22;
        return 0xFFFFFFFF;
    }

    /**
     * 处理手持染料右键点击变种羊：取消原版染色行为。
     */
    @SubscribeEvent
    public static void onEntityInteract(net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof Sheep targetSheep) {
            net.minecraft.world.item.ItemStack stack = event.getItemStack();
            String customTag = getCustomTag(targetSheep);
            // Plain sheep keep vanilla dye and spawn egg behavior; everything below applies only
            // to variant sheep.
            if (!customTag.isEmpty()) {
                if (stack.getItem() instanceof net.minecraft.world.item.DyeItem) {
                    // The dye is checked before the side test, so it is blocked on both client and
                    // server and vanilla dyeing does not run.
                    event.setCanceled(true);
                    event.setCancellationResult(net.minecraft.world.InteractionResult.CONSUME);
                    return;
                }

                // 对变种羊使用生成蛋时生成同变种的幼崽
                if (!event.getLevel().isClientSide() && stack.is(net.minecraft.world.item.Items.SHEEP_SPAWN_EGG)) {
                    // On the server only, this spawns a vanilla baby sheep with the target's tag
                    // at the target's position. It uses one egg unless the player is in creative,
                    // then cancels so the normal spawn egg use does not also run.
                    net.minecraft.world.entity.animal.Sheep baby = net.minecraft.world.entity.EntityType.SHEEP.create(event.getLevel());
                    if (baby != null) {
                        baby.setBaby(true);
                        baby.moveTo(targetSheep.getX(), targetSheep.getY(), targetSheep.getZ(), targetSheep.getYRot(), targetSheep.getXRot());
                        baby.addTag(customTag);
                        event.getLevel().addFreshEntity(baby);
                        
                        if (!event.getEntity().isCreative()) {
                            stack.shrink(1);
                        }
                        event.setCanceled(true);
                        event.setCancellationResult(net.minecraft.world.InteractionResult.SUCCESS);
                    }
                }
            }
        }
    }

    /**
     * Returns the first tag, in CUSTOM_TAGS order, that the sheep holds. Failing that it returns
     * the cached value for the sheep's entity id, and otherwise an empty string.
     */
    public static String getCustomTag(net.minecraft.world.entity.animal.Sheep sheep) {
        for (String tag : CUSTOM_TAGS) {
            if (sheep.getTags().contains(tag)) {
                return tag;
            }
        }

        // Fallback: 如果 Tags 没有立即同步，尝试从客户端缓存中获取
        String cached = CLIENT_VARIANT_CACHE.get(sheep.getId());
        if (cached != null) {
            return cached;
        }

        return "";
    }

    /**
     * After removal, getCustomTag for this id depends on the entity's tags alone.
     */
    public static void clearClientCache(int entityId) {
        CLIENT_VARIANT_CACHE.remove(entityId);
    }

    private static void setVariantFromBiome(
            net.minecraft.world.level.LevelAccessor level,
            net.minecraft.core.BlockPos pos,
            net.minecraft.world.entity.animal.Sheep sheep,
            net.minecraft.util.RandomSource random,
            boolean respectExistingCustomTag
    ) {
        // With the flag set, an existing variant is kept; moss is not checked here.
        if (respectExistingCustomTag && hasKnownCustomTag(sheep)) {
            return;
        }

        // Clearing first keeps the rule of at most one variant tag, even when the new roll gives
        // no variant.
        clearCustomTags(sheep);

        // A null result means the pool picked a plain sheep, which ends with no variant tag.
        String customTextureId = resolveVariant(level, pos, random);
        if (customTextureId != null) {
            sheep.addTag(CUSTOM_SHEEP_TAG_PREFIX + customTextureId);
        }
    }

    private static String resolveVariant(
            net.minecraft.world.level.LevelAccessor level,
            net.minecraft.core.BlockPos pos,
            net.minecraft.util.RandomSource random
    ) {
        net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome = level.getBiome(pos);
        float rainbowChance = biome.is(net.minecraft.world.level.biome.Biomes.FLOWER_FOREST)
                ? RAINBOW_FLOWER_FOREST_CHANCE : RAINBOW_DEFAULT_CHANCE;

        // Example: in a temperate biome, a roll of 0.01 gives rainbow (below 0.02), while 0.5
        // falls through to the temperate pool.
        if (random.nextFloat() < rainbowChance) {
            return "rainbow_sheep";
        }

        // A new list is built on each call from the one pool that matches the biome.
        java.util.List<String> pool = new java.util.ArrayList<>();
        if (biome.is(COLD_ANIMAL_BIOMES)) {
            addAll(pool, COLD_POOL);
        } else if (biome.is(WARM_ANIMAL_BIOMES)) {
            addAll(pool, WARM_POOL);
        } else {
            addAll(pool, TEMPERATE_POOL);
        }

        // pickIndex only bounds the index, so each slot in the pool is equally likely.
        return pool.get(pickIndex(random, pool.size()));
    }

    private static boolean tryConvertToHornedFlockMinority(FinalizeSpawnEvent event, Sheep sheep) {
        MobSpawnType spawnType = event.getSpawnType();
        // Only natural spawns and chunk-generation spawns can convert; spawn eggs, breeding and
        // every other spawn type return false.
        if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION) {
            return false;
        }

        net.minecraft.world.level.ServerLevelAccessor serverLevelAccessor = event.getLevel();
        int nearbyHorned = countNearbyHornedSheep(sheep);
        // Two or more live HornedSheep nearby stop the conversion entirely.
        if (nearbyHorned >= 2) {
            return false;
        }

        // Example: with one horned sheep nearby, a roll of 0.001 converts and a roll of 0.002 does
        // not.
        float chance = nearbyHorned == 0 ? HORNED_FLOCK_BASE_CHANCE : HORNED_FLOCK_SECOND_CHANCE;
        if (sheep.getRandom().nextFloat() >= chance) {
            return false;
        }

        // When create returns null, the original sheep stays in place and false is returned.
        com.ixbevik.common.entity.HornedSheep horned = ModEntityTypes.HORNED_SHEEP.get().create(serverLevelAccessor.getLevel());
        if (horned == null) {
            return false;
        }

        horned.setColor(sheep.getColor());
        if (sheep.isBaby()) {
            horned.setBaby(true);
        }

        // Copy custom tags
        String customTag = getCustomTag(sheep);
        if (!customTag.isEmpty()) {
            horned.addTag(customTag);
        }
        if (sheep.getTags().contains(MOSSY_OVERLAY_TAG)) {
            horned.addTag(MOSSY_OVERLAY_TAG);
        }

        // The original is discarded before the replacement is added. Returning true tells
        // onFinalizeSpawn that the sheep was replaced.
        horned.moveTo(sheep.getX(), sheep.getY(), sheep.getZ(), sheep.getYRot(), sheep.getXRot());
        sheep.discard();
        serverLevelAccessor.addFreshEntity(horned);
        return true;
    }

    private static int countNearbyHornedSheep(Sheep source) {
        net.minecraft.world.phys.AABB area = source.getBoundingBox().inflate(HORNED_FLOCK_SCAN_RADIUS, HORNED_FLOCK_SCAN_HEIGHT, HORNED_FLOCK_SCAN_RADIUS);
        // Counts only live HornedSheep and excludes the source itself, in case it is one.
        return source.level().getEntitiesOfClass(com.ixbevik.common.entity.HornedSheep.class, area,
                other -> other != source && other.isAlive()).size();
    }

    private static int pickIndex(net.minecraft.util.RandomSource random, int size) {
        // Returns 0 for a size of 0 or 1 instead of calling nextInt.
        return size <= 1 ? 0 : random.nextInt(size);
    }

    private static void addAll(java.util.List<String> target, String[] entries) {
        for (String entry : entries) {
            target.add(entry);
        }
    }

    /**
     * Removes every variant tag but leaves MOSSY_OVERLAY_TAG in place.
     */
    private static void clearCustomTags(Sheep sheep) {
        for (String customTag : CUSTOM_TAGS) {
            sheep.removeTag(customTag);
        }
    }

    /**
     * Uses the same lookup as the first half of getCustomTag but without the cache fallback, so
     * only tags on the entity count.
     */
    private static boolean hasKnownCustomTag(Sheep sheep) {
        for (String customTag : CUSTOM_TAGS) {
            if (sheep.getTags().contains(customTag)) {
                return true;
            }
        }
        return false;
    }
}
