/*
 * Syncs a sheep's coat variant and moss overlay to the client in one payload. handle replaces the
 * CUSTOM_TAGS variant tag with the sent one and mirrors it into
 * SheepVariantHooks.CLIENT_VARIANT_CACHE, keyed by entity id. It then sets or clears the moss
 * overlay tag from the boolean. The tag and the cache are written in the same call, so they agree
 * after each packet.
 */
package com.ixbevik.network.packet;

import com.ixbevik.common.SheepVariantHooks;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Sheep;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SyncSheepVariantPacket implements CustomPacketPayload {
    public static final Type<SyncSheepVariantPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ixbevik", "sync_sheep_variant"));

    /**
     * Three fields in fixed order, int id, UTF-8 tag and boolean moss, which the decoder passes
     * positionally to the three-argument constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncSheepVariantPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, p -> p.entityId,
            ByteBufCodecs.STRING_UTF8, p -> p.variantTag,
            ByteBufCodecs.BOOL, p -> p.hasMoss,
            SyncSheepVariantPacket::new
    );

    private final int entityId;
    private final String variantTag;
    private final boolean hasMoss;

    public SyncSheepVariantPacket(int entityId, String variantTag, boolean hasMoss) {
        this.entityId = entityId;
        this.variantTag = variantTag;
        this.hasMoss = hasMoss;
    }

    /**
     * For callers without a moss state; it sends false, which clears the moss tag on the client.
     */
    public SyncSheepVariantPacket(int entityId, String variantTag) {
        this(entityId, variantTag, false);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncSheepVariantPacket payload, IPayloadContext context) {
        if (Minecraft.getInstance().level != null) {
            Entity entity = Minecraft.getInstance().level.getEntity(payload.entityId);
            // Only sheep found in the client level are updated; for any other id the cache is left
            // untouched.
            if (entity instanceof Sheep sheep) {
                // Purge old variant tags
                for (String customTag : SheepVariantHooks.CUSTOM_TAGS) {
                    sheep.removeTag(customTag);
                }

                // An empty tag removes the cache entry instead of storing an empty string, so a
                // later lookup for that id finds nothing.
                if (!payload.variantTag.isEmpty()) {
                    sheep.addTag(payload.variantTag);
                    // Update client cache
                    SheepVariantHooks.CLIENT_VARIANT_CACHE.put(payload.entityId, payload.variantTag);
                } else {
                    SheepVariantHooks.CLIENT_VARIANT_CACHE.remove(payload.entityId);
                }

                // This runs after the purge, so the moss tag's final state depends on hasMoss
                // alone, even if CUSTOM_TAGS also lists it.
                if (payload.hasMoss) {
                    sheep.addTag("ixbevik.sheep_variant.mossy_overlay");
                } else {
                    sheep.removeTag("ixbevik.sheep_variant.mossy_overlay");
                }
            }
        }
    }
}
