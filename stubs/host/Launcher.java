// Stand-in for the host (NeoForge's loader and a single-player game): loads the mod, then runs typed commands as the server console.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    private static final List<String> VANILLA = List.of("net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.item.Items", "net.minecraft.world.item.Instruments", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.entity.ai.village.poi.PoiTypes", "net.minecraft.world.level.levelgen.feature.Feature",
            "net.minecraft.world.entity.animal.CatVariant");
    private static final List<ResourceKey<? extends Registry<?>>> ORDER = List.of(Registries.SOUND_EVENT, NeoForgeRegistries.Keys.FLUID_TYPES,
            Registries.FLUID, Registries.MOB_EFFECT, Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM, Registries.PARTICLE_TYPE,
            Registries.BLOCK_ENTITY_TYPE, Registries.POINT_OF_INTEREST_TYPE, Registries.FEATURE, Registries.CAT_VARIANT, Registries.INSTRUMENT,
            NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    private static IEventBus modBus;
    private static Object mod;
    private static ServerLevel level;
    private static CommandDispatcher<CommandSourceStack> dispatcher;

    public static synchronized Object load() {
        if (mod != null) {
            return mod;
        }
        try {
            for (String name : VANILLA) {
                Class.forName(name);
            }
            List<Class<?>> classes = scan();
            // Only the first @Mod class found is built, where NeoForge constructs one for each mod
            // it loads.
            Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class on the class path"));
            String modId = modClass.getAnnotation(Mod.class).value();
            modBus = BusBuilder.builder().build();
            // The mod class needs a constructor taking only the mod bus; NeoForge also accepts
            // ones taking the mod container or dist.
            mod = modClass.getConstructor(IEventBus.class).newInstance(modBus);
            for (Class<?> c : classes) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId)) && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                }
            }
            for (ResourceKey<? extends Registry<?>> key : ORDER) {
                modBus.post(new RegisterEvent(key));
            }
            modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
            modBus.post(new RegisterSpawnPlacementsEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            FMLCommonSetupEvent common = modBus.post(new FMLCommonSetupEvent());
            common.runWork();
            modBus.post(new RegisterClientExtensionsEvent());
            FMLClientSetupEvent client = modBus.post(new FMLClientSetupEvent());
            client.runWork();
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new EntityRenderersEvent.AddLayers());
            modBus.post(new RegisterParticleProvidersEvent());
            for (PreparableReloadListener listener : modBus.post(new RegisterClientReloadListenersEvent()).getListeners()) {
                // Each client reload listener runs once against a lookup that finds no resource,
                // where the game gives it the loaded resource packs.
                listener.reload(id -> Optional.empty(), new ProfilerFiller() {
                });
            }
            for (Field field : CreativeModeTabs.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == ResourceKey.class) {
                    @SuppressWarnings("unchecked")
                    ResourceKey<CreativeModeTab> tab = (ResourceKey<CreativeModeTab>) field.get(null);
                    // Only the spawn-egg tab starts with existing entries, the vanilla spawn eggs
                    // sorted by id; in the game every tab already holds its vanilla entries.
                    modBus.post(new BuildCreativeModeTabContentsEvent(tab, tab == CreativeModeTabs.SPAWN_EGGS ? vanillaSpawnEggs() : List.of()));
                }
            }
            level = new ServerLevel();
            dispatcher = new CommandDispatcher<>();
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
            System.out.println("Loaded " + modId + ": " + count(BuiltInRegistries.BLOCK, modId) + " blocks, "
                    + count(BuiltInRegistries.ITEM, modId) + " items, " + count(BuiltInRegistries.ENTITY_TYPE, modId) + " entity types");
            return mod;
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    public static ServerLevel level() {
        load();
        return level;
    }

    public static IEventBus modBus() {
        load();
        return modBus;
    }

    public static CommandDispatcher<CommandSourceStack> dispatcher() {
        load();
        return dispatcher;
    }

    public static void main(String[] args) throws IOException {
        load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The console source has permission level 4 at a fixed 0, 64, 0; the game's console also
        // has level 4 but stands at the overworld spawn.
        CommandSourceStack source = new CommandSourceStack(level, new Vec3(0, 64, 0), 4, c -> System.out.println(c.getString()));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    private static long count(Registry<?> registry, String modId) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).count();
    }

    private static List<ItemStack> vanillaSpawnEggs() {
        return BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("minecraft") && id.getPath().endsWith("_spawn_egg"))
                .sorted().map(id -> new ItemStack(BuiltInRegistries.ITEM.get(id))).toList();
    }

    private static List<Class<?>> scan() throws IOException {
        byte[] modMark = "Lnet/neoforged/fml/common/Mod;".getBytes();
        byte[] sub = "Lnet/neoforged/fml/common/EventBusSubscriber;".getBytes();
        List<Class<?>> found = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            // Mods packed in jars are skipped, since only file URLs are walked; NeoForge reads
            // mods from jars.
            if (!toml.getProtocol().equals("file")) {
                continue;
            }
            Path root = Path.of(toml.getPath()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    byte[] bytes = Files.readAllBytes(file);
                    // A byte search for the annotation descriptor preselects classes, where
                    // NeoForge parses annotation data; the annotation checks in load drop any
                    // false hits.
                    if (contains(bytes, modMark) || contains(bytes, sub)) {
                        String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.');
                        try {
                            found.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                        } catch (ClassNotFoundException e) {
                            throw new IOException(e);
                        }
                    }
                }
            }
        }
        return found;
    }

    private static boolean contains(byte[] bytes, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= bytes.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (bytes[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
