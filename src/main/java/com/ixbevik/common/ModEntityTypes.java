/*
 * Declares each entity type the mod adds as a DeferredHolder on a single DeferredRegister for the
 * entity-type registry under the ixbevik namespace. Each holder wraps a supplier that builds its
 * type only when the registry event fires, so no holder can be resolved before registration has
 * run. The register method is what hooks the DeferredRegister onto the mod event bus; until that
 * call is made, every holder stays unbound. Builder.of pairs a constructor reference with a mob
 * category, and sized sets the hitbox width and height in blocks.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.BoneSpider;
import com.ixbevik.common.entity.BoulderingDrowned;
import com.ixbevik.common.entity.BoulderingZombie;
import com.ixbevik.common.entity.CluckShroom;
import com.ixbevik.common.entity.CrowEntity;
import com.ixbevik.common.entity.Frosted;
import com.ixbevik.common.entity.FurnaceGolem;
import com.ixbevik.common.entity.HornedSheep;
import com.ixbevik.common.entity.HyperRabbit;
import com.ixbevik.common.entity.JumboRabbit;
import com.ixbevik.common.entity.LobberDrowned;
import com.ixbevik.common.entity.LobberZombie;
import com.ixbevik.common.entity.MagmaCow;
import com.ixbevik.common.entity.MelonGolem;
import com.ixbevik.common.entity.Moobloom;
import com.ixbevik.common.entity.Moolip;
import com.ixbevik.common.entity.Moomulip;
import com.ixbevik.common.entity.SkeletonWolf;
import com.ixbevik.common.entity.StraySpider;
import com.ixbevik.common.entity.TeacupPigEntity;
import com.ixbevik.common.entity.ToucanEntity;
import com.ixbevik.common.entity.TropicalSlime;
import com.ixbevik.common.entity.VilerWitch;
import com.ixbevik.common.entity.WoolyCow;
import com.ixbevik.common.entity.WoolyWolf;
import com.ixbevik.common.entity.ZombifiedHyperRabbitEntity;
import com.ixbevik.common.entity.ZombifiedJumboRabbitEntity;
import com.ixbevik.common.entity.ZombifiedRabbitEntity;
import com.ixbevik.common.entity.projectile.BoneShard;
import com.ixbevik.common.entity.projectile.DrownedRottenFleshProjectile;
import com.ixbevik.common.entity.projectile.MelonSeedProjectile;
import com.ixbevik.common.entity.projectile.RottenFleshProjectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Deferred registry of the mod's entity types. Each id is the lower-case constant name, and size
 * and category follow the vanilla parent, except that the hostile wolf and rabbits are monsters.
 */
public final class ModEntityTypes {
    /**
     * Each path registered below is placed under this namespace, so the toucan's key becomes
     * ixbevik:toucan.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(Registries.ENTITY_TYPE, "ixbevik");

    /**
     * The string passed to build is kept equal to the registry path, so renaming a type means
     * editing both strings. CREATURE puts the type in the passive-animal spawn category.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ToucanEntity>> TOUCAN =
        ENTITY_TYPES.register("toucan", () ->
            EntityType.Builder.of(ToucanEntity::new, MobCategory.CREATURE).sized(0.5F, 0.9F).build("toucan")
        );
    /**
     * The crow shares the toucan's 0.5 by 0.9 hitbox.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CrowEntity>> CROW =
        ENTITY_TYPES.register("crow", () ->
            EntityType.Builder.of(CrowEntity::new, MobCategory.CREATURE).sized(0.5F, 0.9F).build("crow")
        );
    /**
     * This 0.4 by 0.5 box is also used by the hyper rabbit and by all three zombified rabbits.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<JumboRabbit>> JUMBO_RABBIT =
        ENTITY_TYPES.register("jumbo_rabbit", () ->
            EntityType.Builder.of(JumboRabbit::new, MobCategory.CREATURE).sized(0.4F, 0.5F).build("jumbo_rabbit")
        );
    /**
     * The horned sheep has its own 0.9 by 1.3 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HornedSheep>> HORNED_SHEEP =
        ENTITY_TYPES.register("horned_sheep", () ->
            EntityType.Builder.of(HornedSheep::new, MobCategory.CREATURE).sized(0.9F, 1.3F).build("horned_sheep")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<CluckShroom>> CLUCK_SHROOM =
        ENTITY_TYPES.register("cluck_shroom", () ->
            EntityType.Builder.of(CluckShroom::new, MobCategory.CREATURE).sized(0.4F, 0.7F).build("cluck_shroom")
        );
    /**
     * The three cow-shaped flower types below, plus the wooly and magma cows, all use the same 0.9
     * by 1.4 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Moobloom>> MOOBLOOM =
        ENTITY_TYPES.register("moobloom", () ->
            EntityType.Builder.of(Moobloom::new, MobCategory.CREATURE).sized(0.9F, 1.4F).build("moobloom")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<Moolip>> MOOLIP =
        ENTITY_TYPES.register("moolip", () ->
            EntityType.Builder.of(Moolip::new, MobCategory.CREATURE).sized(0.9F, 1.4F).build("moolip")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<Moomulip>> MOOMULIP =
        ENTITY_TYPES.register("moomulip", () ->
            EntityType.Builder.of(Moomulip::new, MobCategory.CREATURE).sized(0.9F, 1.4F).build("moomulip")
        );
    /**
     * Despite the name, the teacup pig is given a full 0.9 by 0.9 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TeacupPigEntity>> TEACUP_PIG =
        ENTITY_TYPES.register("teacup_pig", () ->
            EntityType.Builder.of(TeacupPigEntity::new, MobCategory.CREATURE).sized(0.9F, 0.9F).build("teacup_pig")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<WoolyCow>> WOOLY_COW =
        ENTITY_TYPES.register("wooly_cow", () ->
            EntityType.Builder.of(WoolyCow::new, MobCategory.CREATURE).sized(0.9F, 1.4F).build("wooly_cow")
        );
    /**
     * fireImmune is the only extra flag in this class; it keeps the magma cow from burning and
     * from taking fire damage, unlike the other cows here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MagmaCow>> MAGMA_COW =
        ENTITY_TYPES.register("magma_cow", () ->
            EntityType.Builder.of(MagmaCow::new, MobCategory.CREATURE).sized(0.9F, 1.4F).fireImmune().build("magma_cow")
        );
    /**
     * The wooly wolf is a CREATURE, while the skeleton wolf uses the same 0.6 by 0.85 box as a
     * MONSTER.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WoolyWolf>> WOOLY_WOLF =
        ENTITY_TYPES.register("wooly_wolf", () ->
            EntityType.Builder.of(WoolyWolf::new, MobCategory.CREATURE).sized(0.6F, 0.85F).build("wooly_wolf")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<HyperRabbit>> HYPER_RABBIT =
        ENTITY_TYPES.register("hyper_rabbit", () ->
            EntityType.Builder.of(HyperRabbit::new, MobCategory.CREATURE).sized(0.4F, 0.5F).build("hyper_rabbit")
        );
    /**
     * MISC leaves both golems out of the natural spawning categories. The furnace golem's box is
     * 1.4 by 2.7.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FurnaceGolem>> FURNACE_GOLEM =
        ENTITY_TYPES.register("furnace_golem", () ->
            EntityType.Builder.of(FurnaceGolem::new, MobCategory.MISC).sized(1.4F, 2.7F).build("furnace_golem")
        );
    /**
     * The melon golem uses a narrower 0.7 by 1.9 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MelonGolem>> MELON_GOLEM =
        ENTITY_TYPES.register("melon_golem", () ->
            EntityType.Builder.of(MelonGolem::new, MobCategory.MISC).sized(0.7F, 1.9F).build("melon_golem")
        );
    /**
     * The 0.52 by 0.52 box is the base size, and the renderer multiplies the drawn body by
     * getSize().
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TropicalSlime>> TROPICAL_SLIME =
        ENTITY_TYPES.register("tropical_slime", () ->
            EntityType.Builder.of(TropicalSlime::new, MobCategory.MONSTER).sized(0.52F, 0.52F).build("tropical_slime")
        );
    /**
     * Both spider types use a wide, low 1.4 by 0.9 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BoneSpider>> BONE_SPIDER =
        ENTITY_TYPES.register("bone_spider", () ->
            EntityType.Builder.of(BoneSpider::new, MobCategory.MONSTER).sized(1.4F, 0.9F).build("bone_spider")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<StraySpider>> STRAY_SPIDER =
        ENTITY_TYPES.register("stray_spider", () ->
            EntityType.Builder.of(StraySpider::new, MobCategory.MONSTER).sized(1.4F, 0.9F).build("stray_spider")
        );
    /**
     * From here to the viler witch, every type uses the 0.6 by 1.95 humanoid box and the MONSTER
     * category.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Frosted>> FROSTED =
        ENTITY_TYPES.register("frosted", () ->
            EntityType.Builder.of(Frosted::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("frosted")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<LobberZombie>> LOBBER_ZOMBIE =
        ENTITY_TYPES.register("lobber_zombie", () ->
            EntityType.Builder.of(LobberZombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("lobber_zombie")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<BoulderingZombie>> BOULDERING_ZOMBIE =
        ENTITY_TYPES.register("bouldering_zombie", () ->
            EntityType.Builder.of(BoulderingZombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("bouldering_zombie")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<LobberDrowned>> LOBBER_DROWNED =
        ENTITY_TYPES.register("lobber_drowned", () ->
            EntityType.Builder.of(LobberDrowned::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("lobber_drowned")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<BoulderingDrowned>> BOULDERING_DROWNED =
        ENTITY_TYPES.register("bouldering_drowned", () ->
            EntityType.Builder.of(BoulderingDrowned::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("bouldering_drowned")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<VilerWitch>> VILER_WITCH =
        ENTITY_TYPES.register("viler_witch", () ->
            EntityType.Builder.of(VilerWitch::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("viler_witch")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<SkeletonWolf>> SKELETON_WOLF =
        ENTITY_TYPES.register("skeleton_wolf", () ->
            EntityType.Builder.of(SkeletonWolf::new, MobCategory.MONSTER).sized(0.6F, 0.85F).build("skeleton_wolf")
        );
    /**
     * The zombified rabbits keep the rabbit box but are MONSTER, so they fall under the hostile
     * spawn category.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ZombifiedRabbitEntity>> ZOMBIFIED_RABBIT =
        ENTITY_TYPES.register("zombified_rabbit", () ->
            EntityType.Builder.of(ZombifiedRabbitEntity::new, MobCategory.MONSTER).sized(0.4F, 0.5F).build("zombified_rabbit")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<ZombifiedHyperRabbitEntity>> ZOMBIFIED_HYPER_RABBIT =
        ENTITY_TYPES.register("zombified_hyper_rabbit", () ->
            EntityType.Builder.of(ZombifiedHyperRabbitEntity::new, MobCategory.MONSTER).sized(0.4F, 0.5F).build("zombified_hyper_rabbit")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<ZombifiedJumboRabbitEntity>> ZOMBIFIED_JUMBO_RABBIT =
        ENTITY_TYPES.register("zombified_jumbo_rabbit", () ->
            EntityType.Builder.of(ZombifiedJumboRabbitEntity::new, MobCategory.MONSTER).sized(0.4F, 0.5F).build("zombified_jumbo_rabbit")
        );
    /**
     * The explicit type witness fixes the builder's type to BoneShard instead of leaving it to
     * inference from the constructor reference. Every projectile here is MISC.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BoneShard>> BONE_SHARD =
        ENTITY_TYPES.register("bone_shard", () ->
            EntityType.Builder.<BoneShard>of(BoneShard::new, MobCategory.MISC).sized(0.5F, 0.5F).build("bone_shard")
        );
    /**
     * The rotten flesh and melon seed projectiles share a small 0.25 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<RottenFleshProjectile>> ROTTEN_FLESH_PROJECTILE =
        ENTITY_TYPES.register("rotten_flesh_projectile", () ->
            EntityType.Builder.<RottenFleshProjectile>of(RottenFleshProjectile::new, MobCategory.MISC).sized(0.25F, 0.25F).build("rotten_flesh_projectile")
        );
    /**
     * The drowned variant's box is twice as wide as the plain rotten flesh projectile's, at 0.5
     * instead of 0.25.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DrownedRottenFleshProjectile>> DROWNED_ROTTEN_FLESH_PROJECTILE =
        ENTITY_TYPES.register("drowned_rotten_flesh_projectile", () ->
            EntityType.Builder.<DrownedRottenFleshProjectile>of(DrownedRottenFleshProjectile::new, MobCategory.MISC).sized(0.5F, 0.5F).build("drowned_rotten_flesh_projectile")
        );
    public static final DeferredHolder<EntityType<?>, EntityType<MelonSeedProjectile>> MELON_SEED_PROJECTILE =
        ENTITY_TYPES.register("melon_seed_projectile", () ->
            EntityType.Builder.<MelonSeedProjectile>of(MelonSeedProjectile::new, MobCategory.MISC).sized(0.25F, 0.25F).build("melon_seed_projectile")
        );

    /**
     * Call this once with the mod event bus while the mod is being constructed; the register then
     * creates every holder's type when the registry event fires.
     */
    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }
}
