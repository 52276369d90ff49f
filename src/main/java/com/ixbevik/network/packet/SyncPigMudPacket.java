/*
 * Syncs one boolean per pig to the client. handle finds the entity by id, then adds the mud
 * overlay tag when hasMud is true and removes it otherwise. That tag string is the only state
 * touched, so any code reading it must use the same literal.
 */
package com.ixbevik.network.packet;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SyncPigMudPacket implements CustomPacketPayload {
    public static final Type<SyncPigMudPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ixbevik", "sync_pig_mud"));
    /**
     * Encodes the id as an int and the flag as one boolean, in this order, matching the
     * constructor's parameters.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncPigMudPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, p -> p.entityId,
            ByteBufCodecs.BOOL, p -> p.hasMud,
            SyncPigMudPacket::new
    );

    private final int entityId;
    private final boolean hasMud;

    public SyncPigMudPacket(int entityId, boolean hasMud) {
        this.entityId = entityId;
        this.hasMud = hasMud;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncPigMudPacket payload, IPayloadContext context) {
        if (Minecraft.getInstance().level != null) {
            Entity entity = Minecraft.getInstance().level.getEntity(payload.entityId);
            // Entities that are not pigs, and ids not found in the client level, are ignored.
            if (entity instanceof Pig pig) {
                // Both branches make the tag's presence equal hasMud, so a repeated packet gives
                // the same result; entity tags form a set, so adding twice keeps one copy.
                if (payload.hasMud) {
                    pig.addTag("ixbevik.pig_mudded_overlay");
                } else {
                    pig.removeTag("ixbevik.pig_mudded_overlay");
                }
            }
        }
    }
}
