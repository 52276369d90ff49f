/*
 * Carries an entity id and a texture variant string to the client, where handle applies it through
 * MobTextureVariantHooks only if that helper accepts the pair. Unlike the per-species packets, it
 * does no tag purging itself and leaves all tag changes to the helper.
 */
package com.ixbevik.network.packet;

import com.ixbevik.common.MobTextureVariantHooks;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SyncMobTextureVariantPacket implements CustomPacketPayload {
    public static final Type<SyncMobTextureVariantPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ixbevik", "sync_mob_texture_variant"));
    /**
     * The int id comes first, then the UTF-8 string, and decoding passes them in the constructor's
     * parameter order.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncMobTextureVariantPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, p -> p.entityId,
            ByteBufCodecs.STRING_UTF8, p -> p.variantTag,
            SyncMobTextureVariantPacket::new
    );

    private final int entityId;
    private final String variantTag;

    public SyncMobTextureVariantPacket(int entityId, String variantTag) {
        this.entityId = entityId;
        this.variantTag = variantTag;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncMobTextureVariantPacket payload, IPayloadContext context) {
        if (Minecraft.getInstance().level != null) {
            Entity entity = Minecraft.getInstance().level.getEntity(payload.entityId);
            // There is no instanceof here to reject a missing entity, so the explicit null check
            // keeps an unknown id out of the helper calls. isSupportedVariant runs before
            // applySynchronizedVariant, so a rejected pair changes nothing.
            if (entity != null && MobTextureVariantHooks.isSupportedVariant(entity, payload.variantTag)) {
                MobTextureVariantHooks.applySynchronizedVariant(entity, payload.variantTag);
            }
        }
    }
}
