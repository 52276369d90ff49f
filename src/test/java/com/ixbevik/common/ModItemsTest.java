/*
 * Checks that each music disc item's jukebox component names a song whose data file, loaded from
 * the classpath, points at the sound event the mod registers. Both the id and the registry entry
 * must match.
 */
package com.ixbevik.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModItemsTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void musicDiscsNameTheSongsThatPlayTheirSounds() throws IOException {
        // Two disc and sound pairs. Map.of gives no fixed iteration order, so the order of the
        // checks may vary.
        Map<DeferredHolder<Item, Item>, DeferredHolder<SoundEvent, SoundEvent>> discs = Map.of(
                ModItems.MUSIC_DISC_EARTH, ModSounds.MUSIC_DISC_EARTH, ModItems.MUSIC_DISC_SPROUTING, ModSounds.MUSIC_DISC_SPROUTING);
        for (var disc : discs.entrySet()) {
            ResourceLocation song = new ItemStack(disc.getKey().get()).get(DataComponents.JUKEBOX_PLAYABLE).song().location();
            // For a song id a:b the path becomes /data/a/jukebox_song/b.json, read from the root
            // of the classpath.
            String path = "/data/" + song.getNamespace() + "/jukebox_song/" + song.getPath() + ".json";
            // If the file is missing, getResourceAsStream returns null and the InputStreamReader
            // constructor throws a NullPointerException.
            try (Reader reader = new InputStreamReader(ModItemsTest.class.getResourceAsStream(path), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                ResourceLocation sound = ResourceLocation.parse(json.get("sound_event").getAsString());
                assertEquals(disc.getValue().getId(), sound);
                // Beyond matching ids, the registry must hold this exact SoundEvent instance.
                assertSame(disc.getValue().get(), BuiltInRegistries.SOUND_EVENT.get(sound));
            }
        }
    }
}
