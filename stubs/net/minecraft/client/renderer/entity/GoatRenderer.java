// Stand-in for Minecraft's GoatRenderer: only what this mod's mixin names.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.goat.Goat;

public class GoatRenderer {
    public ResourceLocation getTextureLocation(Goat goat) {
        return null;
    }
}
