// Stand-in for Minecraft's ModelLayers: the vanilla layer locations this mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation BED_FOOT = register("bed_foot");
    public static final ModelLayerLocation BED_HEAD = register("bed_head");
    public static final ModelLayerLocation CHICKEN = register("chicken");
    public static final ModelLayerLocation HUSK = register("husk");
    public static final ModelLayerLocation LLAMA = register("llama");
    public static final ModelLayerLocation LLAMA_DECOR = register("llama", "decor");
    public static final ModelLayerLocation MOOSHROOM = register("mooshroom");
    public static final ModelLayerLocation PIG = register("pig");
    public static final ModelLayerLocation RABBIT = register("rabbit");
    public static final ModelLayerLocation SHEEP = register("sheep");
    public static final ModelLayerLocation SHEEP_FUR = register("sheep", "fur");
    public static final ModelLayerLocation SNOW_GOLEM = register("snow_golem");
    public static final ModelLayerLocation TRADER_LLAMA = register("trader_llama");
    public static final ModelLayerLocation WOLF = register("wolf");
    public static final ModelLayerLocation WOLF_ARMOR = register("wolf_armor");
    public static final ModelLayerLocation ZOMBIE_INNER_ARMOR = register("zombie", "inner_armor");
    public static final ModelLayerLocation ZOMBIE_OUTER_ARMOR = register("zombie", "outer_armor");

    private ModelLayers() {
    }

    private static ModelLayerLocation register(String path) {
        return register(path, "main");
    }

    /**
     * Only builds the location; Minecraft's ModelLayers also records each one in a set of known
     * locations and throws on a duplicate registration.
     */
    private static ModelLayerLocation register(String path, String layer) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(path), layer);
    }
}
