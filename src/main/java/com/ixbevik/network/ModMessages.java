/*
 * Registers five server-to-client sync payloads with NeoForge networking and offers two helpers
 * for sending them. During mod loading, register binds each payload's type and stream codec to a
 * handler that queues the packet's static handle method on the receiving side's main thread. The
 * send helpers then deliver any payload either to one player or to every player tracking an
 * entity.
 */
package com.ixbevik.network;

import com.ixbevik.network.packet.SyncLlamaVariantPacket;
import com.ixbevik.network.packet.SyncMobTextureVariantPacket;
import com.ixbevik.network.packet.SyncPigMudPacket;
import com.ixbevik.network.packet.SyncRabbitVariantPacket;
import com.ixbevik.network.packet.SyncSheepVariantPacket;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The MOD bus is required because RegisterPayloadHandlersEvent is fired there, not on the game
 * event bus.
 */
@EventBusSubscriber(modid = "ixbevik", bus = EventBusSubscriber.Bus.MOD)
public class ModMessages {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // All payloads below are registered under this namespace, which matches the modid.
        final PayloadRegistrar registrar = event.registrar("ixbevik");

        // playToClient limits these packets to the server-to-client direction, and enqueueWork
        // moves handle off the network thread onto the main thread, where world and entity state
        // can be changed.
        registrar.playToClient(
                SyncSheepVariantPacket.TYPE,
                SyncSheepVariantPacket.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> SyncSheepVariantPacket.handle(payload, context))
        );

        registrar.playToClient(
                SyncRabbitVariantPacket.TYPE,
                SyncRabbitVariantPacket.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> SyncRabbitVariantPacket.handle(payload, context))
        );

        registrar.playToClient(
                SyncLlamaVariantPacket.TYPE,
                SyncLlamaVariantPacket.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> SyncLlamaVariantPacket.handle(payload, context))
        );

        registrar.playToClient(
                SyncMobTextureVariantPacket.TYPE,
                SyncMobTextureVariantPacket.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> SyncMobTextureVariantPacket.handle(payload, context))
        );

        registrar.playToClient(
                SyncPigMudPacket.TYPE,
                SyncPigMudPacket.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> SyncPigMudPacket.handle(payload, context))
        );
    }

    /**
     * Sends to exactly this one player's connection.
     */
    public static <MSG extends CustomPacketPayload> void sendToPlayer(final MSG message, final ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, message);
    }

    public static <MSG extends CustomPacketPayload> void sendToAllTracking(final MSG message, final Entity entity) {
        // Reaches every player tracking the entity, plus the entity itself when it is a player.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, message);
    }
}
