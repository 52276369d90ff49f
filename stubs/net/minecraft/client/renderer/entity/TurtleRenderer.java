// Stand-in for Minecraft's TurtleRenderer: only what this mod's mixin names.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Turtle;

public class TurtleRenderer {
    public ResourceLocation getTextureLocation(Turtle turtle) {
        return null;
    }
}
