// Stand-in for Minecraft's StructureTemplateManager: no resource loading, so no template is found.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    public Optional<StructureTemplate> get(ResourceLocation id) {
        return Optional.empty();
    }
}
