// Stand-in for Minecraft's EntityRendererProvider: builds a renderer from the client's shared parts.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final Minecraft minecraft;

        /**
         * Takes only the client and fetches each part on demand; Minecraft's context is given each
         * part.
         */
        public Context(Minecraft minecraft) {
            this.minecraft = minecraft;
        }

        public EntityModelSet getModelSet() {
            return minecraft.getEntityModels();
        }

        public ModelPart bakeLayer(ModelLayerLocation location) {
            return getModelSet().bakeLayer(location);
        }

        public BlockRenderDispatcher getBlockRenderDispatcher() {
            return minecraft.getBlockRenderer();
        }

        public ItemInHandRenderer getItemInHandRenderer() {
            return minecraft.getItemInHandRenderer();
        }
    }
}
