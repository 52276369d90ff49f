/*
 * Collects the mod's mob effects in a DeferredRegister under the "ixbevik" namespace; register
 * attaches it to the given event bus so Forge creates the entries during its registry event.
 */
package com.ixbevik.common;

import com.ixbevik.common.effect.StrayFreezeEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "ixbevik");

    /**
     * Holds no effect until that registry event has run, so reading its value earlier fails.
     */
    public static final RegistryObject<MobEffect> STRAY_FREEZE = MOB_EFFECTS.register("stray_freeze", StrayFreezeEffect::new);

    private ModEffects() {
    }

    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
