// Stand-in for Minecraft's BlockEntityRenderDispatcher: the renderer built for each block entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers;

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        // Built on first lookup here; Minecraft builds them when resources reload.
        if (renderers == null) {
            renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(this, Minecraft.getInstance().getEntityModels()));
        }
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.getType());
    }
}
