// Stand-in for Minecraft's MinecraftServer: only what this mod calls.
package net.minecraft.server;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class MinecraftServer {
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    /**
     * Every loot table is empty in this stub, unlike Minecraft's holder, which serves loot tables
     * loaded from data packs.
     */
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();

    public StructureTemplateManager getStructureManager() {
        return structureManager;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }
}
