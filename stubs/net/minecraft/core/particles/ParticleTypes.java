// Stand-in for Minecraft's ParticleTypes: the vanilla particles this mod sends.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType LAVA = register("lava");
    public static final SimpleParticleType EXPLOSION = register("explosion");
    public static final SimpleParticleType SNOWFLAKE = register("snowflake");
    public static final SimpleParticleType ITEM_SNOWBALL = register("item_snowball");
    public static final SimpleParticleType ITEM_SLIME = register("item_slime");
    public static final SimpleParticleType BUBBLE = register("bubble");
    /**
     * Unlike vanilla, where the item and entity effect particle types are built with codecs for
     * their options, these anonymous types carry no codec.
     */
    public static final ParticleType<ItemParticleOption> ITEM = net.minecraft.core.Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace("item"), new ParticleType<ItemParticleOption>(false) {
    });
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = net.minecraft.core.Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace("entity_effect"), new ParticleType<ColorParticleOption>(false) {
    });

    private static SimpleParticleType register(String id) {
        return net.minecraft.core.Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(id), new SimpleParticleType(false));
    }
}
