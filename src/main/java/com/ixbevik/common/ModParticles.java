/*
 * Registers three option-less particle types, mire_splash, mire_bubble and mire_small_splash, in
 * one deferred particle register under "ixbevik"; they are bound once register(bus) has attached
 * it to the mod event bus.
 */
package com.ixbevik.common;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "ixbevik");

    /**
     * true sets the override-limiter flag, so the client spawns these particles even past the
     * usual distance cut-off or under reduced particle settings; all three share it.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MIRE_SPLASH =
            PARTICLE_TYPES.register("mire_splash", () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MIRE_BUBBLE =
            PARTICLE_TYPES.register("mire_bubble", () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MIRE_SMALL_SPLASH =
            PARTICLE_TYPES.register("mire_small_splash", () -> new SimpleParticleType(true));

    public static void register(IEventBus bus) {
        PARTICLE_TYPES.register(bus);
    }
}
