// Stand-in for Minecraft's ItemBlockRenderTypes: keeps each block's chunk render types.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;

public final class ItemBlockRenderTypes {
    private static final Map<Block, ChunkRenderTypeSet> BLOCK_RENDER_TYPES = new HashMap<>();

    private ItemBlockRenderTypes() {
    }

    /**
     * Unlike Minecraft, this stub only records the mapping, and nothing here reads it back, so
     * setting a layer changes no drawing.
     */
    public static void setRenderLayer(Block block, ChunkRenderTypeSet layers) {
        BLOCK_RENDER_TYPES.put(block, layers);
    }
}
