/*
 * Holds the model layer keys that renderers and layers pass to EntityModelSet.bakeLayer to get
 * baked model parts. In the layers shown, BoulderingDrownedOuterLayer bakes
 * BOULDERING_DROWNED_OUTER, DirtyPigMudLayer bakes MUDDY_PIG and FancyChickenOverlayLayer bakes
 * FANCY_CHICKEN, each once in its constructor. Because the keys are static final, every lookup for
 * the same model uses one shared instance. Since every key uses "main" as its layer name, only the
 * path tells two keys apart.
 */
package com.ixbevik.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

/**
 * Model layer keys for this mod's entity models. Each one pairs an id in the "ixbevik"
 * namespace with the layer name "main". EntityModelSet.bakeLayer fails for a key that has no layer
 * definition registered under the same location, so a changed path must also be changed where its
 * definition is registered.
 */
public final class  ModModelLayers {

    public static final ModelLayerLocation TOUCAN = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "toucan"), "main"
    );

    public static final ModelLayerLocation CROW = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "crow"), "main"
    );

    /**
     * Baked by DirtyPigMudLayer into the MuddyPigModel that draws the mud overlay over ordinary
     * pigs; its constructor receives the baked root part.
     */
    public static final ModelLayerLocation MUDDY_PIG = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "muddy_pig"), "main"
    );

    /**
     * The path is muddyflowerpig, with no underscores, unlike MUDDY_PIG, so its layer definition
     * must be registered under exactly that spelling.
     */
    public static final ModelLayerLocation MUDDY_FLOWER_PIG = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "muddyflowerpig"), "main"
    );

    /**
     * Baked by FancyChickenOverlayLayer for the overlay it draws on chickens whose variant asset
     * is the fancy chicken.
     */
    public static final ModelLayerLocation FANCY_CHICKEN = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "fancy_chicken"), "main"
    );

    public static final ModelLayerLocation JUMBO_RABBIT = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "jumbo_rabbit"), "main"
    );

    public static final ModelLayerLocation HORNED_SHEEP = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "horned_sheep"), "main"
    );

    public static final ModelLayerLocation CLUCK_SHROOM = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "cluck_shroom"), "main"
    );

    public static final ModelLayerLocation TROPICAL_SLIME = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "tropical_slime"), "main"
    );

    /**
     * An outer shell needs its own location, separate from TROPICAL_SLIME, so that it can carry
     * its own layer definition.
     */
    public static final ModelLayerLocation TROPICAL_SLIME_OUTER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "tropical_slime_outer"), "main"
    );

    public static final ModelLayerLocation FURNACE_GOLEM = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "furnace_golem"), "main"
    );

    public static final ModelLayerLocation BONE_SPIDER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "bone_spider"), "main"
    );

    public static final ModelLayerLocation LOBBER_ZOMBIE = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "lobber_zombie"), "main"
    );

    public static final ModelLayerLocation BOULDERING_ZOMBIE = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "bouldering_zombie"), "main"
    );

    public static final ModelLayerLocation LOBBER_DROWNED = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "lobber_drowned"), "main"
    );

    /**
     * The outer shell of the lobber drowned, kept apart from LOBBER_DROWNED so that each can be
     * baked from its own definition.
     */
    public static final ModelLayerLocation LOBBER_DROWNED_OUTER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "lobber_drowned_outer"), "main"
    );

    public static final ModelLayerLocation BOULDERING_DROWNED = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "bouldering_drowned"), "main"
    );

    /**
     * Baked by BoulderingDrownedOuterLayer into the model that it draws with the outer-layer
     * texture over the drowned body.
     */
    public static final ModelLayerLocation BOULDERING_DROWNED_OUTER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "bouldering_drowned_outer"), "main"
    );

    public static final ModelLayerLocation VILER_WITCH = new ModelLayerLocation(
        ResourceLocation.fromNamespaceAndPath("ixbevik", "viler_witch"), "main"
    );

    public static final ModelLayerLocation WOOLY_WOLF = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "wooly_wolf"), "main"
    );

    /**
     * This is a separate key from WOOLY_WOLF, so the wool part can be baked and drawn on its own;
     * it needs its own registered definition.
     */
    public static final ModelLayerLocation WOOLY_WOLF_WOOL = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "wooly_wolf_wool"), "main"
    );

    public static final ModelLayerLocation WOOLY_COW = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "wooly_cow"), "main"
    );

    public static final ModelLayerLocation TEACUP_PIG = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "teacup_pig"), "main"
    );

    public static final ModelLayerLocation MAGMA_COW = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "magma_cow"), "main"
    );

    public static final ModelLayerLocation HYPER_RABBIT = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "hyper_rabbit"), "main"
    );

    /**
     * HYPER_RABBIT_2 and HYPER_RABBIT_3 are distinct locations, so each needs its own registered
     * definition, even if the shapes match.
     */
    public static final ModelLayerLocation HYPER_RABBIT_2 = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "hyper_rabbit_2"), "main"
    );

    public static final ModelLayerLocation HYPER_RABBIT_3 = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "hyper_rabbit_3"), "main"
    );

    public static final ModelLayerLocation HORNED_SHEEP_MOSS = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "horned_sheep_moss"), "main"
    );

    /**
     * SHEEP_MOSS and HORNED_SHEEP_MOSS have different paths, so a change to one definition does
     * not affect the other.
     */
    public static final ModelLayerLocation SHEEP_MOSS = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "sheep_moss"), "main"
    );

    public static final ModelLayerLocation JOLLY_LLAMA_ANTLERS = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixbevik", "jolly_llama_antlers"), "main"
    );

    /**
     * The constructor is private and empty, so the class cannot be instantiated and serves only as
     * a holder for the static keys.
     */
    private ModModelLayers() {
    }
}
