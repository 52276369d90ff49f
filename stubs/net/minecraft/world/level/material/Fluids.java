// Stand-in for Minecraft's Fluids: the vanilla fluids this mod meets, registered with their tags.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
    }, Set.of());
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", liquid(false, () -> Blocks.WATER), Set.of(FluidTags.WATER));
    public static final FlowingFluid WATER = register("water", liquid(true, () -> Blocks.WATER), Set.of(FluidTags.WATER));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", liquid(false, () -> Blocks.LAVA), Set.of(FluidTags.LAVA));
    public static final FlowingFluid LAVA = register("lava", liquid(true, () -> Blocks.LAVA), Set.of(FluidTags.LAVA));

    private static FlowingFluid liquid(boolean source, java.util.function.Supplier<Block> block) {
        return new FlowingFluid() {
            @Override
            public Fluid getFlowing() {
                return block.get() == Blocks.WATER ? FLOWING_WATER : FLOWING_LAVA;
            }

            @Override
            public Fluid getSource() {
                return source ? this : block.get() == Blocks.WATER ? WATER : LAVA;
            }

            @Override
            protected BlockState createLegacyBlock(FluidState state) {
                return block.get().defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
            }
        };
    }

    /**
     * Tags are bound at registration here; Minecraft loads fluid tags from data packs.
     */
    private static <T extends Fluid> T register(String id, T fluid, Set<TagKey<Fluid>> tags) {
        BuiltInRegistries.FLUID.add(ResourceLocation.withDefaultNamespace(id), fluid).bindTags(tags);
        return fluid;
    }
}
