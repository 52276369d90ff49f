// Stand-in for Minecraft's CatVariant: only what this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.resources.ResourceLocation;

public record CatVariant(ResourceLocation texture) {
}
