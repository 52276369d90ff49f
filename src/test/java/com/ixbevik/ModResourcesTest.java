/*
 * Checks the class path for the resources the game would look up for each mod block, item, sound
 * event, particle and entity. That covers blockstates, models reached through parents and
 * overrides, textures, loot tables, language keys and sound files. It also checks textures named
 * by static ResourceLocation constants found by scanning compiled classes, and that recipe and
 * biome modifier files name registered ids. The helpers add every gap to the shared missing list
 * instead of failing early, and each test asserts that list is empty at the end, so a single run
 * reports all gaps.
 */
package com.ixbevik;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixbevik.common.ModCatVariants;
import com.ixbevik.common.ModFluidTypes;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModResourcesTest {
    /**
     * An instance field; under JUnit 5's default per-method lifecycle, each test starts with a
     * fresh, empty list.
     */
    private final List<String> missing = new ArrayList<>();

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void everyResourceTheCodeNamesIsOnTheClassPath() throws Exception {
        JsonObject lang = json("assets/ixbevik/lang/en_us.json");
        // Each block needs a blockstate, a model for every variant, and a language key. It also
        // needs a loot table, but only when an item shares its id.
        for (ResourceLocation id : ids(BuiltInRegistries.BLOCK)) {
            JsonObject blockstate = json("assets/ixbevik/blockstates/" + id.getPath() + ".json");
            if (blockstate != null) {
                blockstate.getAsJsonObject("variants").entrySet()
                        .forEach(variant -> model(variant.getValue().getAsJsonObject().get("model").getAsString()));
            }
            if (BuiltInRegistries.ITEM.containsKey(id)) {
                present("data/ixbevik/loot_table/blocks/" + id.getPath() + ".json");
            }
            named(lang, "block.ixbevik." + id.getPath());
        }
        for (ResourceLocation id : ids(BuiltInRegistries.ITEM)) {
            // Every item needs the model ixbevik:item/<path>; model() records it as missing
            // through json when the file is absent.
            model("ixbevik:item/" + id.getPath());
            // A block item already named by its block key does not need a separate item key.
            if (!lang.has("block.ixbevik." + id.getPath())) {
                named(lang, "item.ixbevik." + id.getPath());
            }
        }
        JsonObject sounds = json("assets/ixbevik/sounds.json");
        for (ResourceLocation id : ids(BuiltInRegistries.SOUND_EVENT)) {
            // For example, sound name "ixbevik:foo" must exist as assets/ixbevik/sounds/foo.ogg.
            if (sounds == null || !sounds.has(id.getPath())) {
                missing.add("sounds.json: " + id);
            } else {
                for (JsonElement sound : sounds.getAsJsonObject(id.getPath()).getAsJsonArray("sounds")) {
                    present(file(ResourceLocation.parse(sound.getAsString()), "sounds/", ".ogg"));
                }
            }
        }
        for (ResourceLocation id : ids(BuiltInRegistries.PARTICLE_TYPE)) {
            JsonObject particle = json("assets/ixbevik/particles/" + id.getPath() + ".json");
            // json has already recorded a missing particle file, so only existing files have their
            // textures checked.
            if (particle != null) {
                particle.getAsJsonArray("textures").forEach(t -> present(file(ResourceLocation.parse(t.getAsString()), "textures/particle/", ".png")));
            }
        }
        for (ResourceLocation id : ids(BuiltInRegistries.ENTITY_TYPE)) {
            named(lang, "entity.ixbevik." + id.getPath());
            // Each entity is built in the launcher's level to read its loot table. Tables outside
            // the ixbevik namespace are not required here.
            Entity entity = BuiltInRegistries.ENTITY_TYPE.get(id).create(host.Launcher.level());
            if (entity instanceof LivingEntity living && living.getLootTable().location().getNamespace().equals("ixbevik")) {
                present("data/ixbevik/loot_table/" + living.getLootTable().location().getPath() + ".json");
            }
        }
        // Fluid texture ids omit the textures/ folder and the .png extension, so both are added.
        // The cat variant texture is already a full path, so it gets neither.
        present(file(ModFluidTypes.MIRE_STILL_RL, "textures/", ".png"));
        present(file(ModFluidTypes.MIRE_FLOWING_RL, "textures/", ".png"));
        present(file(ModCatVariants.DYED_CAT.get().texture(), "", ""));
        for (ResourceLocation texture : textureConstants()) {
            present(file(texture, "", ""));
        }
        // One assertion lists every missing path and key together.
        assertTrue(missing.isEmpty(), "missing: " + missing);
    }

    @Test
    void recipesAndBiomeModifiersNameRegisteredIds() {
        // Maps each data file to the space-separated ids it must mention.
        Map.of("recipe/tropical_slime_block", "tropical_ball tropical_slime_block", "recipe/tropical_ball", "tropical_slime_block tropical_ball",
                "neoforge/biome_modifier/cluck_shroom", "cluck_shroom", "neoforge/biome_modifier/magma_cow", "magma_cow",
                "neoforge/biome_modifier/toucan", "toucan", "neoforge/biome_modifier/crow", "crow",
                "neoforge/biome_modifier/mooblooms", "moobloom moolip moomulip",
                "neoforge/biome_modifier/overworld_monsters", "skeleton_wolf zombified_rabbit").forEach((file, ids) -> {
            // String.valueOf turns a missing file into the text "null", so each of its ids is also
            // reported, on top of the path that json recorded.
            String data = String.valueOf(json("data/ixbevik/" + file + ".json"));
            for (String id : ids.split(" ")) {
                ResourceLocation location = ResourceLocation.fromNamespaceAndPath("ixbevik", id);
                // The id must appear as a quoted string, such as "ixbevik:crow", and be a
                // registered item or entity type.
                if (!data.contains("\"" + location + "\"") || !(BuiltInRegistries.ITEM.containsKey(location) || BuiltInRegistries.ENTITY_TYPE.containsKey(location))) {
                    missing.add(file + ": " + location);
                }
            }
        });
        assertTrue(missing.isEmpty(), "missing: " + missing);
    }

    /** The mod textures named by static ResourceLocation constants (and arrays of them) in the mod's classes. */
    private static List<ResourceLocation> textureConstants() throws Exception {
        // Three getParent calls step from com/ixbevik/IxbeVik.class up to the class root. Path.of
        // needs that root to be a directory.
        URL root = ModResourcesTest.class.getClassLoader().getResource("com/ixbevik/IxbeVik.class");
        Path base = Path.of(root.toURI()).getParent().getParent().getParent();
        List<ResourceLocation> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(base.resolve("com/ixbevik"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // Builds the binary class name from the relative path; nested classes keep their $
                // and still load.
                String name = base.relativize(file).toString().replace('/', '.').replace(".class", "");
                // Class.forName initializes each class, so static fields hold their values.
                // getDeclaredFields includes private fields, which setAccessible opens.
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && (field.getType() == ResourceLocation.class || field.getType() == ResourceLocation[].class)) {
                        field.setAccessible(true);
                        Object value = field.get(null);
                        // A single value is wrapped in a one-element array, so arrays and lone
                        // constants go through the same loop.
                        for (Object id : value instanceof Object[] array ? array : new Object[] {value}) {
                            ResourceLocation location = (ResourceLocation) id;
                            // Only mod paths under textures/ count; these already carry the .png
                            // extension, which is why they are checked without prefix or suffix.
                            if (location.getNamespace().equals("ixbevik") && location.getPath().startsWith("textures/")) {
                                found.add(location);
                            }
                        }
                    }
                }
            }
        }
        // Fails if the scan finds nothing, so a broken class walk cannot pass the resource check
        // with an empty list.
        assertFalse(found.isEmpty());
        return found;
    }

    private static List<ResourceLocation> ids(Registry<?> registry) {
        // Keeps only the mod's own ids from a registry that also holds vanilla entries.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("ixbevik")).toList();
    }

    private static String file(ResourceLocation id, String prefix, String suffix) {
        // For example, ixbevik:item/crow with "models/" and ".json" becomes
        // assets/ixbevik/models/item/crow.json.
        return "assets/" + id.getNamespace() + "/" + prefix + id.getPath() + suffix;
    }

    /**
     * Vanilla models are skipped. A missing mod model is recorded by json and ends this branch.
     */
    private void model(String id) {
        ResourceLocation location = ResourceLocation.parse(id);
        if (!location.getNamespace().equals("ixbevik")) {
            return;
        }
        JsonObject model = json(file(location, "models/", ".json"));
        if (model == null) {
            return;
        }
        if (model.has("parent")) {
            // The parent chain is followed first, so inherited mod models and their textures are
            // checked too.
            model(model.get("parent").getAsString());
        }
        if (model.has("textures")) {
            for (Map.Entry<String, JsonElement> texture : model.getAsJsonObject("textures").entrySet()) {
                ResourceLocation sprite = ResourceLocation.parse(texture.getValue().getAsString());
                if (sprite.getNamespace().equals("ixbevik")) {
                    present(file(sprite, "textures/", ".png"));
                }
            }
        }
        if (model.has("overrides")) {
            model.getAsJsonArray("overrides").forEach(o -> {
                String override = o.getAsJsonObject().get("model").getAsString();
                // Skips an override that points back to this same id string, so the method does
                // not recurse into itself.
                if (!override.equals(id)) {
                    model(override);
                }
            });
        }
    }

    private void named(JsonObject lang, String key) {
        // A missing language file makes every key count as missing.
        if (lang == null || !lang.has(key)) {
            missing.add("en_us.json: " + key);
        }
    }

    private void present(String path) {
        // The class loader expects a path without a leading slash, which is the form every caller
        // builds.
        if (getClass().getClassLoader().getResource(path) == null) {
            missing.add(path);
        }
    }

    private JsonObject json(String path) {
        URL url = getClass().getClassLoader().getResource(path);
        // Records the absent file and returns null so callers can skip their nested checks; a read
        // failure instead aborts the test.
        if (url == null) {
            missing.add(path);
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // getAsJsonObject throws when the top-level JSON value is not an object.
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }
}
