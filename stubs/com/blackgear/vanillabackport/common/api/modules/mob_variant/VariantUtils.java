// Stand-in for Vanilla Backport's VariantUtils: variant registries read from the data files on the class path.
package com.blackgear.vanillabackport.common.api.modules.mob_variant;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class VariantUtils {
    private VariantUtils() {}

    public static <T> Optional<T> getOrDefault(Map<ResourceLocation, T> registry, String id) {
        return Optional.ofNullable(registry.get(ResourceLocation.parse(id)));
    }

    public static <T> Map<ResourceLocation, T> load(String kind, Function<ModelAndTexture, T> factory) {
        Map<ResourceLocation, T> registry = new HashMap<>();
        try {
            for (URL root : Collections.list(VariantUtils.class.getClassLoader().getResources("data"))) {
                if (!"file".equals(root.getProtocol())) continue;
                Path data = Path.of(root.toURI());
                int depth = data.getNameCount();
                List<Path> files;
                try (Stream<Path> walk = Files.walk(data)) {
                    files = walk.filter(f -> f.getNameCount() == depth + 3 && f.getName(depth + 1).toString().equals(kind)
                            && f.toString().endsWith(".json")).toList();
                }
                for (Path file : files) {
                    String name = file.getFileName().toString();
                    String assetId = JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("asset_id").getAsString();
                    registry.put(ResourceLocation.fromNamespaceAndPath(file.getName(depth).toString(), name.substring(0, name.length() - 5)),
                            factory.apply(new ModelAndTexture(new ClientAsset(ResourceLocation.parse(assetId)))));
                }
            }
            String animal = kind.substring(0, kind.indexOf('_'));
            for (String climate : animal.equals("cat") ? List.<String>of() : List.of("temperate", "warm", "cold")) {
                registry.put(ResourceLocation.withDefaultNamespace(climate), factory.apply(new ModelAndTexture(new ClientAsset(
                        ResourceLocation.withDefaultNamespace("entity/" + animal + "/" + climate + "_" + animal)))));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read " + kind + " files", e);
        }
        return registry;
    }
}
