/*
 * Creates a deferred register for global loot modifier codecs under the ixbevik namespace and
 * hooks it to the mod event bus through register. No codec is added to it in this class.
 */
package com.ixbevik.common.loot;

import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Register of the mod's global loot modifier serializers. It holds no entry.
 */
public final class ModLootModifiers {
    private ModLootModifiers() {
    }

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
        DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "ixbevik");

    /**
     * Call once with the mod event bus, so any entries are registered when NeoForge fires the
     * registry event.
     */
    public static void register(IEventBus modEventBus) {
        LOOT_MODIFIER_SERIALIZERS.register(modEventBus);
    }
}
