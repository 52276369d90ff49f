/*
 * Checks that variant and overlay tags set on a server entity reach its client copy through the
 * mod's sync packets. Each test builds a server and client entity sharing one id with pair, then
 * track posts a StartTracking event, takes the payloads recorded in PacketDistributor.SENT and
 * hands each to receive. receive encodes and decodes the payload with its stream codec, then runs
 * the handler registered for its type. Before each test the client level is replaced and installed
 * in Minecraft, and after it the level is reset to null.
 */
package com.ixbevik.network;

import static org.junit.jupiter.api.Assertions.*;

import com.ixbevik.common.LlamaVariantHooks;
import com.ixbevik.common.MobTextureVariantHooks;
import com.ixbevik.common.RabbitVariantHooks;
import com.ixbevik.common.SheepVariantHooks;
import com.ixbevik.network.packet.SyncLlamaVariantPacket;
import com.ixbevik.network.packet.SyncMobTextureVariantPacket;
import com.ixbevik.network.packet.SyncPigMudPacket;
import com.ixbevik.network.packet.SyncRabbitVariantPacket;
import com.ixbevik.network.packet.SyncSheepVariantPacket;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SyncPacketsTest {
    /**
     * Static so the static helpers can reach them, but levels replaces both before every test, so
     * no entities carry over.
     */
    static ServerLevel server;
    static ClientLevel client;

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @BeforeEach
    void levels() {
        server = new ServerLevel();
        client = new ClientLevel();
        // Received packets must act on this test's client level, not one left from an earlier
        // test.
        Minecraft.getInstance().level = client;
    }

    @AfterEach
    void leaveTheClient() {
        // Resetting to null keeps a client level from leaking into the next test.
        Minecraft.getInstance().level = null;
    }

    /** The entity as the server knows it, and its copy on the client under the same id. */
    static Entity[] pair(EntityType<?> type, String... serverTags) {
        Entity onServer = type.create(server);
        server.addFreshEntity(onServer);
        // Tags go only on the server copy; the client copy starts bare unless a test adds tags to
        // it.
        for (String tag : serverTags) onServer.addTag(tag);
        Entity onClient = type.create(client);
        // The client copy takes the server id before it is added, so a packet naming that id finds
        // this entity.
        onClient.setId(onServer.getId());
        client.addFreshEntity(onClient);
        return new Entity[] {onServer, onClient};
    }

    /** Sends what the server sent when the player started tracking the entity through the wire and into the client's handler. */
    static List<CustomPacketPayload> track(Entity target) {
        // Cleared first so the returned list holds only what this one event sent.
        PacketDistributor.SENT.clear();
        NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(new ServerPlayer(server), target));
        // A copy is taken before handling, so the list stays as it was right after the event.
        List<CustomPacketPayload> sent = List.copyOf(PacketDistributor.SENT);
        sent.forEach(SyncPacketsTest::receive);
        return sent;
    }

    @SuppressWarnings("unchecked")
    static void receive(CustomPacketPayload payload) {
        // The payload's class picks its codec, and any other payload falls to the pig mud codec;
        // the cast through StreamCodec<?, ?> lets differently typed codecs share one variable.
        StreamCodec<FriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<FriendlyByteBuf, CustomPacketPayload>) (StreamCodec<?, ?>) switch (payload) {
            case SyncSheepVariantPacket p -> SyncSheepVariantPacket.STREAM_CODEC;
            case SyncRabbitVariantPacket p -> SyncRabbitVariantPacket.STREAM_CODEC;
            case SyncLlamaVariantPacket p -> SyncLlamaVariantPacket.STREAM_CODEC;
            case SyncMobTextureVariantPacket p -> SyncMobTextureVariantPacket.STREAM_CODEC;
            default -> SyncPigMudPacket.STREAM_CODEC;
        };
        // Encoding and then decoding from the same buffer means a field the codec writes or reads
        // wrongly shows up in the client's tags.
        FriendlyByteBuf wire = new FriendlyByteBuf();
        codec.encode(wire, payload);
        CustomPacketPayload decoded = codec.decode(wire);
        // The handler is then given a context that runs its task at once and returns a finished
        // future, so its effects are visible when receive returns.
        assertSame(payload.type(), decoded.type());
        ((IPayloadHandler<CustomPacketPayload>) PayloadRegistrar.HANDLERS.get(payload.type()))
                .handle(decoded, task -> { task.run(); return CompletableFuture.completedFuture(null); });
    }

    @Test
    void aJollyDarkBrownLlamaKeepsBothTagsOnTheClient() {
        var llamas = pair(EntityType.TRADER_LLAMA, LlamaVariantHooks.CUSTOM_TAGS[0], LlamaVariantHooks.JOLLY_LLAMA_TAG);
        // This llama carries two tags, and tracking it must send exactly two payloads.
        assertEquals(2, track(llamas[0]).size());
        assertEquals(llamas[0].getTags(), llamas[1].getTags());
    }

    @Test
    void sheepVariantAndMossReachTheClientAndAnEmptyTagClearsThem() {
        String rocky = SheepVariantHooks.CUSTOM_SHEEP_TAG_PREFIX + "rocky_sheep";
        var sheep = pair(EntityType.SHEEP, rocky, SheepVariantHooks.MOSSY_OVERLAY_TAG);
        // A stale variant on the client copy must be replaced, not kept alongside the synced one.
        sheep[1].addTag(SheepVariantHooks.CUSTOM_SHEEP_TAG_PREFIX + "inky_sheep");
        track(sheep[0]);
        assertEquals(sheep[0].getTags(), sheep[1].getTags());
        // The cache is keyed by entity id and holds the full prefixed tag.
        assertEquals(rocky, SheepVariantHooks.CLIENT_VARIANT_CACHE.get(sheep[1].getId()));
        // An empty variant string removes the variant and moss tags and the cache entry together.
        receive(new SyncSheepVariantPacket(sheep[1].getId(), ""));
        assertEquals(Set.of(), sheep[1].getTags());
        assertNull(SheepVariantHooks.CLIENT_VARIANT_CACHE.get(sheep[1].getId()));
        // A sheep with no custom tags sends no payload at all.
        assertTrue(track(pair(EntityType.SHEEP)[0]).isEmpty(), "plain sheep send nothing");
    }

    @Test
    void rabbitTagsReplaceTheClientsOldTag() {
        var rabbits = pair(EntityType.RABBIT, RabbitVariantHooks.CUSTOM_TAGS[1]);
        // The client starts with a different rabbit tag, CUSTOM_TAGS[3], which syncing
        // CUSTOM_TAGS[1] must drop.
        rabbits[1].addTag(RabbitVariantHooks.CUSTOM_TAGS[3]);
        track(rabbits[0]);
        assertEquals(Set.of(RabbitVariantHooks.CUSTOM_TAGS[1]), rabbits[1].getTags());
    }

    @Test
    void textureVariantsReachTheirOwnKindOnly() {
        var goats = pair(EntityType.GOAT, MobTextureVariantHooks.GOAT_DARK_TAG);
        track(goats[0]);
        assertEquals(Set.of(MobTextureVariantHooks.GOAT_DARK_TAG), goats[1].getTags());
        var parrots = pair(EntityType.PARROT);
        // A turtle tag sent to a parrot's id must leave the parrot with no tags.
        receive(new SyncMobTextureVariantPacket(parrots[1].getId(), MobTextureVariantHooks.TURTLE_RUBY_TAG));
        assertEquals(Set.of(), parrots[1].getTags());
    }

    @Test
    void mudOverlayReachesATrackingPlayerAndClearsOnTheClientPig() {
        var pigs = pair(EntityType.PIG, "ixbevik.pig_mudded_overlay");
        track(pigs[0]);
        assertEquals(Set.of("ixbevik.pig_mudded_overlay"), pigs[1].getTags());
        // A false flag removes the mud overlay tag from the client pig.
        receive(new SyncPigMudPacket(pigs[1].getId(), false));
        assertEquals(Set.of(), pigs[1].getTags());
    }
}
