/*
 * Renders the Moomulip entity on the same mooshroom-style cow model and MoobloomFlowerLayer setup
 * as MoolipRenderer. Only the texture lookup differs: each time a texture is requested, one of
 * five colour textures is picked from the entity's variant.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.layer.MoobloomFlowerLayer;
import com.ixbevik.common.entity.Moomulip;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MoomulipRenderer extends MobRenderer<Moomulip, CowModel<Moomulip>> {
    /**
     * One texture per variant colour. A new variant needs its own constant here and a matching
     * case in getTextureLocation.
     */
    private static final ResourceLocation TEXTURE_MAGENTA = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/moomulip/moomulip_magenta.png");
    private static final ResourceLocation TEXTURE_ORANGE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/moomulip/moomulip_orange.png");
    private static final ResourceLocation TEXTURE_PINK = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/moomulip/moomulip_pink.png");
    private static final ResourceLocation TEXTURE_RED = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/moomulip/moomulip_red.png");
    private static final ResourceLocation TEXTURE_WHITE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/moomulip/moomulip_white.png");

    public MoomulipRenderer(EntityRendererProvider.Context context) {
        super(context, CowFlowerRenderers.newMooshroomModel(context), 0.7F);
        this.addLayer(new MoobloomFlowerLayer<>(this, context.getBlockRenderDispatcher()));
    }

    /**
     * Maps the variant to its texture; for example, an ORANGE Moomulip gets moomulip_orange.png.
     * Any variant value without a case reaches the default branch, which throws MatchException.
     * Adding a variant without a case here therefore fails when the entity is rendered, instead of
     * drawing a fallback texture.
     */
    public ResourceLocation getTextureLocation(Moomulip entity) {
        ResourceLocation location;
        switch (entity.getVariant()) {
            case ORANGE:
                location = TEXTURE_ORANGE;
                break;
            case PINK:
                location = TEXTURE_PINK;
                break;
            case RED:
                location = TEXTURE_RED;
                break;
            case WHITE:
                location = TEXTURE_WHITE;
                break;
            case MAGENTA:
                location = TEXTURE_MAGENTA;
                break;
            default:
                throw new MatchException(null, null);
        }

        return location;
    }
}
