// Stand-in for NeoForge's RegisterClientExtensionsEvent: keeps the client extensions registered for items and fluid types.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.fluids.FluidType;

public class RegisterClientExtensionsEvent extends Event {
    public void registerItem(IClientItemExtensions extensions, ItemLike... items) {
        for (ItemLike item : items) {
            // A second registration replaces the first here; NeoForge throws on duplicates.
            ClientExtensionsManager.ITEMS.put(item.asItem(), extensions);
        }
    }

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... fluidTypes) {
        for (FluidType fluidType : fluidTypes) {
            ClientExtensionsManager.FLUID_TYPES.put(fluidType, extensions);
        }
    }
}
