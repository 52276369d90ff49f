// Stand-in for Minecraft's EntityRenderers: renderer providers by entity type, vanilla's for the types this mod dresses.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    static {
        // Only these five types get a provider here; Minecraft registers its full vanilla set.
        register(EntityType.CHICKEN, ChickenRenderer::new);
        register(EntityType.LLAMA, context -> new LlamaRenderer(context, ModelLayers.LLAMA));
        register(EntityType.PIG, PigRenderer::new);
        register(EntityType.SHEEP, SheepRenderer::new);
        register(EntityType.TRADER_LLAMA, context -> new LlamaRenderer(context, ModelLayers.TRADER_LLAMA));
    }

    private EntityRenderers() {
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }
}
