/*
 * Rewrites a llama's variant tags on the client. The server sends an entity id and a tag string
 * through STREAM_CODEC. The static handle method looks the entity up in the client level, clears
 * old variant tags and adds the sent one. A jolly payload skips the CUSTOM_TAGS purge, so a listed
 * tag already on the llama survives beside it.
 */
package com.ixbevik.network.packet;

import com.ixbevik.common.LlamaVariantHooks;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.Llama;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SyncLlamaVariantPacket implements CustomPacketPayload {
    public static final Type<SyncLlamaVariantPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ixbevik", "sync_llama_variant"));
    /**
     * Fields are written and read in this order, int then UTF-8 string, and passed positionally to
     * the constructor, so reordering either side breaks decoding.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncLlamaVariantPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, p -> p.entityId,
            ByteBufCodecs.STRING_UTF8, p -> p.variantTag,
            SyncLlamaVariantPacket::new
    );

    private final int entityId;
    private final String variantTag;

    public SyncLlamaVariantPacket(int entityId, String variantTag) {
        this.entityId = entityId;
        this.variantTag = variantTag;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncLlamaVariantPacket payload, IPayloadContext context) {
        // With no client level the packet is dropped; an id the level does not know makes
        // getEntity miss, the instanceof test fails, and the packet is dropped too.
        if (Minecraft.getInstance().level != null) {
            Entity entity = Minecraft.getInstance().level.getEntity(payload.entityId);
            if (entity instanceof Llama llama) {
                // Purge old variant tags
                for (String tag : LlamaVariantHooks.CUSTOM_TAGS) {
                    // The test depends only on the payload and not on tag, so it is true on every
                    // pass or false on all of them; a jolly payload removes nothing in
                    // CUSTOM_TAGS.
                    if (!payload.variantTag.equals(LlamaVariantHooks.JOLLY_LLAMA_TAG)) llama.removeTag(tag);
                }
                // This removal runs for every payload, so a later non-jolly packet clears this
                // tag; a payload carrying this same string gets it re-added below.
                llama.removeTag("ixbevik.llama_variant.jolly_llama");

                // Purging first leaves the sent tag, and the jolly tag keeps the coat tag beside it.
                // An empty tag leaves the llama with none.
                if (!payload.variantTag.isEmpty()) {
                    llama.addTag(payload.variantTag);
                }
            }
        }
    }
}
