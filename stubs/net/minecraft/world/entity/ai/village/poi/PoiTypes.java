// Stand-in for Minecraft's PoiTypes: the home type, registered; no block state is mapped to a type.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class PoiTypes {
    public static final ResourceKey<PoiType> HOME = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace("home"));

    static {
        Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, HOME.location(), new PoiType());
    }

    /**
     * Always empty here, whereas Minecraft returns the type registered for a matching block state.
     */
    public static Optional<Holder<PoiType>> forState(BlockState state) {
        return Optional.empty();
    }
}
