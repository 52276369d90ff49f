/*
 * Applies a rabbit's variant tag on the client. The payload carries an entity id and a tag, and
 * handle replaces every tag in RabbitVariantHooks.CUSTOM_TAGS with the sent one. An empty string
 * acts as a reset.
 */
package com.ixbevik.network.packet;

import com.ixbevik.common.RabbitVariantHooks;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Rabbit;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SyncRabbitVariantPacket implements CustomPacketPayload {
    public static final Type<SyncRabbitVariantPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ixbevik", "sync_rabbit_variant"));
    /**
     * The int id is written first, then the UTF-8 string, in the constructor's parameter order.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncRabbitVariantPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, p -> p.entityId,
            ByteBufCodecs.STRING_UTF8, p -> p.variantTag,
            SyncRabbitVariantPacket::new
    );

    private final int entityId;
    private final String variantTag;

    public SyncRabbitVariantPacket(int entityId, String variantTag) {
        this.entityId = entityId;
        this.variantTag = variantTag;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncRabbitVariantPacket payload, IPayloadContext context) {
        if (Minecraft.getInstance().level != null) {
            Entity entity = Minecraft.getInstance().level.getEntity(payload.entityId);
            // A missing id or an entity that is not a rabbit makes this false, and the packet does
            // nothing.
            if (entity instanceof Rabbit rabbit) {
                // Purge old variant tags
                for (String customTag : RabbitVariantHooks.CUSTOM_TAGS) {
                    // Removing every listed tag first leaves at most one of them afterward. A sent
                    // tag that is not in the list is still added, but later packets never purge
                    // it.
                    rabbit.removeTag(customTag);
                }

                // Example: a rabbit holding one listed tag receives an empty payload. The loop
                // strips that tag and nothing is added, so no custom tag remains.
                if (!payload.variantTag.isEmpty()) {
                    rabbit.addTag(payload.variantTag);
                }
            }
        }
    }
}
