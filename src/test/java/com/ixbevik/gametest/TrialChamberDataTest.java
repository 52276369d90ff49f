/*
 * Checks data files shipped on the classpath for the trial chamber spawners and the magma cow. The
 * list of spawner templates is read from the private TEMPLATES array of the game-test class. Each
 * template's gzipped structure file is decoded by a small NBT reader. It must contain exactly one
 * trial spawner, and that spawner's normal and ominous spawn lists must be non-empty and name only
 * the mob its path ends with. Each template also needs a non-empty template pool and an alias
 * entry in the trial chambers structure. Finally, the magma cow's loot table must give one roll of
 * one to three cooked beef.
 */
package com.ixbevik.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixbevik.common.ModEntityTypes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TrialChamberDataTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void shippedDataPassesTheGameTestChecks() throws Exception {
        // TEMPLATES is private, so reflection reads the same list of paths that the game tests
        // use.
        Field templates = TrialChamberGameTests.class.getDeclaredField("TEMPLATES");
        templates.setAccessible(true);
        // The alias array is kept as JSON text, so each template id is found by a substring match
        // on its quoted form.
        String aliases = json("data/minecraft/worldgen/structure/trial_chambers.json").getAsJsonArray("pool_aliases").toString();
        for (String path : (String[]) templates.get(null)) {
            String id = "ixbevik:trial_chambers/spawner/" + path;
            Map<String, Object> template = nbt("data/ixbevik/structure/trial_chambers/spawner/" + path + ".nbt");
            List<Object> palette = list(template, "palette");
            List<Map<String, Object>> spawners = new ArrayList<>();
            for (Object block : list(template, "blocks")) {
                Map<String, Object> info = map(block);
                // A block's state field indexes the palette, and only blocks whose palette entry
                // is named the trial spawner are collected.
                if ("minecraft:trial_spawner".equals(map(palette.get((Integer) info.get("state"))).get("Name"))) {
                    spawners.add(info);
                }
            }
            // The id is passed as the failure message, so a bad template is named.
            assertEquals(1, spawners.size(), id);
            Map<String, Object> blockEntity = map(spawners.get(0).get("nbt"));
            // A missing config reads as an empty map, so an absent spawn list fails the non-empty
            // check below instead of throwing.
            Map<String, Object> normal = map(blockEntity.getOrDefault("normal_config", Map.of()));
            // The ominous config is a copy of the normal one with the ominous keys laid over it,
            // so any key the ominous config omits comes from the normal config.
            Map<String, Object> ominous = new HashMap<>(normal);
            ominous.putAll(map(blockEntity.getOrDefault("ominous_config", Map.of())));
            // The expected mob id is the last path segment in the mod namespace; for example, a
            // path a/b/crow gives ixbevik:crow.
            String mob = "ixbevik:" + path.substring(path.lastIndexOf('/') + 1);
            for (Map<String, Object> config : List.of(normal, ominous)) {
                List<Object> potentials = list(config, "spawn_potentials");
                assertFalse(potentials.isEmpty(), id);
                for (Object potential : potentials) {
                    // Each potential's data.entity.id must equal that mob id.
                    assertEquals(mob, map(map(map(potential).get("data")).get("entity")).get("id"), id);
                }
            }
            JsonObject pool = json("data/ixbevik/worldgen/template_pool/trial_chambers/spawner/" + path + ".json");
            assertFalse(pool.getAsJsonArray("elements").isEmpty(), id);
            assertTrue(aliases.contains("\"" + id + "\""), id);
        }

        // The loot table location is taken from a created magma cow, so the test reads the file
        // that the entity actually points to.
        ResourceLocation loot = ModEntityTypes.MAGMA_COW.get().create(host.Launcher.level()).getLootTable().location();
        // The file path is data/, then the namespace, then /loot_table/, then the path, then
        // .json. Only the first pool, its first entry and that entry's first function are checked.
        JsonObject pool = json("data/" + loot.getNamespace() + "/loot_table/" + loot.getPath() + ".json").getAsJsonArray("pools").get(0).getAsJsonObject();
        JsonObject entry = pool.getAsJsonArray("entries").get(0).getAsJsonObject();
        JsonObject count = entry.getAsJsonArray("functions").get(0).getAsJsonObject().getAsJsonObject("count");
        assertEquals(1, pool.get("rolls").getAsInt());
        assertEquals("minecraft:cooked_beef", entry.get("name").getAsString());
        assertEquals(1, count.get("min").getAsInt());
        assertEquals(3, count.get("max").getAsInt());
    }

    /**
     * Opens a classpath resource, and fails the test with the path named when the resource is
     * absent.
     */
    private static InputStream resource(String path) {
        InputStream in = TrialChamberDataTest.class.getClassLoader().getResourceAsStream(path);
        assertTrue(in != null, "missing " + path);
        return in;
    }

    private static JsonObject json(String path) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(resource(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Reads a gzipped NBT file. The root tag type must be 10, a compound. The root's name is read
     * and dropped, and its body is returned as a map.
     */
    private static Map<String, Object> nbt(String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(resource(path)))) {
            assertEquals(10, in.readByte());
            in.readUTF();
            return map(read(in, 10));
        }
    }

    /**
     * Decodes one tag payload of the given type into Java values. Numbers become boxed primitives,
     * strings are read as modified UTF-8, lists become ArrayLists and compounds become HashMaps. A
     * type with no case throws an IOException that names it.
     */
    private static Object read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                List<Object> list = new ArrayList<>();
                // A list payload is an element-type byte followed by an int count, and a count of
                // zero or less gives an empty list.
                for (int i = in.readInt(); i > 0; i--) {
                    list.add(read(in, elementType));
                }
                return list;
            }
            case 10: {
                Map<String, Object> compound = new HashMap<>();
                // Compound entries repeat a type byte, a name and a payload until an end tag of
                // type 0.
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    compound.put(in.readUTF(), read(in, t));
                }
                return compound;
            }
            default: throw new IOException("unexpected tag " + type);
        }
    }

    /**
     * Unchecked cast for values that the NBT reader produced as compounds.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    /**
     * Returns the list under the key, or an empty list when the key is absent, so callers can loop
     * without a null check.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> compound, String key) {
        return (List<Object>) compound.getOrDefault(key, List.of());
    }
}
