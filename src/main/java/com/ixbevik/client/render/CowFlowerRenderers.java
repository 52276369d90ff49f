package com.ixbevik.client.render;

import com.ixbevik.common.entity.Moobloom;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * A holder for static helpers only; the private constructor keeps it from being created.
 */
final class CowFlowerRenderers {
    private CowFlowerRenderers() {
    }

    /**
     * Any Moobloom subtype gets a plain CowModel built from the vanilla MOOSHROOM layer.
     */
    static <E extends Moobloom> CowModel<E> newMooshroomModel(EntityRendererProvider.Context pContext) {
        return new CowModel<>(pContext.bakeLayer(ModelLayers.MOOSHROOM));
    }
}
