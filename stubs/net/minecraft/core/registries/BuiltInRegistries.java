// Stand-in for Minecraft's BuiltInRegistries: the built-in registries this mod reads, in vanilla's order.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;

public final class BuiltInRegistries {
    public static final Registry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = Registry.byKey(Registries.SOUND_EVENT);
    public static final Registry<net.minecraft.world.level.material.Fluid> FLUID = Registry.byKey(Registries.FLUID);
    public static final Registry<net.minecraft.world.effect.MobEffect> MOB_EFFECT = Registry.byKey(Registries.MOB_EFFECT);
    public static final Registry<net.minecraft.world.level.block.Block> BLOCK = Registry.byKey(Registries.BLOCK);
    public static final Registry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = Registry.byKey(Registries.ENTITY_TYPE);
    public static final Registry<net.minecraft.world.item.Item> ITEM = Registry.byKey(Registries.ITEM);
    public static final Registry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPE = Registry.byKey(Registries.PARTICLE_TYPE);
    public static final Registry<net.minecraft.world.entity.ai.village.poi.PoiType> POINT_OF_INTEREST_TYPE = Registry.byKey(Registries.POINT_OF_INTEREST_TYPE);
    public static final Registry<net.minecraft.world.item.Instrument> INSTRUMENT = Registry.byKey(Registries.INSTRUMENT);
}
