// Stand-in for Minecraft's ParrotRenderer: only what this mod's mixin names.
package net.minecraft.client.renderer.entity;

import java.util.Locale;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Parrot;

public class ParrotRenderer {
    public ResourceLocation getTextureLocation(Parrot parrot) {
        // Always the red-blue texture; Minecraft's uses the parrot's own variant.
        return getVariantTexture(Parrot.Variant.RED_BLUE);
    }

    public static ResourceLocation getVariantTexture(Parrot.Variant variant) {
        return ResourceLocation.withDefaultNamespace("textures/entity/parrot/parrot_" + variant.name().toLowerCase(Locale.ROOT) + ".png");
    }
}
