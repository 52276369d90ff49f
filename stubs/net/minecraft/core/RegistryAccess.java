// Stand-in for Minecraft's RegistryAccess: the registries by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {
    };

    @SuppressWarnings("unchecked")
    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Gives a new empty registry for an unknown key; Minecraft throws instead.
        return (Registry<E>) Registry.byKey((ResourceKey<Registry<Object>>) (Object) key);
    }
}
