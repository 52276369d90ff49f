/*
 * Registers the mire source and flowing fluids, which share one Properties object tying them to
 * the mire fluid type, the mire liquid block and the mire bucket. Every link is a holder or
 * supplier, so the mutual references among fluids, block and bucket are resolved only when
 * registration calls them.
 */
package com.ixbevik.common;

import com.ixbevik.common.fluid.MireFluid;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers custom fluids
 */
public class ModFluids {
  public static final DeferredRegister<Fluid> FLUIDS =
      DeferredRegister.create(Registries.FLUID, "ixbevik");

  /**
   * The supplier reads MIRE_PROPERTIES only when it runs, by which time the static field below has
   * been set.
   */
  public static final DeferredHolder<Fluid, BaseFlowingFluid> MIRE_SOURCE = FLUIDS.register("mire",
      () -> new MireFluid.Source(ModFluids.MIRE_PROPERTIES));

  public static final DeferredHolder<Fluid, BaseFlowingFluid> MIRE_FLOWING = FLUIDS.register("flowing_mire",
      () -> new MireFluid.Flowing(ModFluids.MIRE_PROPERTIES));

  /**
   * A source at level 8 drops by 3 per block, to 5 and then 2, so mire spreads two blocks
   * sideways; slopeFindDistance 2 limits how far it looks for a downward drop.
   */
  public static final BaseFlowingFluid.Properties MIRE_PROPERTIES = new BaseFlowingFluid.Properties(
      ModFluidTypes.MIRE_FLUID_TYPE, MIRE_SOURCE, MIRE_FLOWING)
      .slopeFindDistance(2)
      .levelDecreasePerBlock(3)
      .block(() -> (LiquidBlock) ModBlocks.MIRE_BLOCK.get())
      .bucket(ModItems.MIRE_BUCKET);

  public static void register(IEventBus modEventBus) {
    FLUIDS.register(modEventBus);
  }
}
