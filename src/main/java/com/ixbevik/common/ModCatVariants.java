/*
 * Registers one extra cat variant, ixbevik:dyed_cat, in the vanilla cat variant registry; its
 * holder is filled only after register(modEventBus) has attached the register and registration has
 * run.
 */
package com.ixbevik.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.CatVariant;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCatVariants {
  public static final DeferredRegister<CatVariant> CAT_VARIANTS =
      DeferredRegister.create(Registries.CAT_VARIANT, "ixbevik");

  /**
   * The path is relative to the namespace, so the file must sit at
   * assets/ixbevik/textures/entity/cat/dyed_cat.png.
   */
  public static final DeferredHolder<CatVariant, CatVariant> DYED_CAT = CAT_VARIANTS.register(
      "dyed_cat",
      () -> new CatVariant(ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/cat/dyed_cat.png"))
  );

  /**
   * Attaches CAT_VARIANTS to the mod event bus so the variant's supplier runs during registration.
   */
  public static void register(IEventBus modEventBus) {
    CAT_VARIANTS.register(modEventBus);
  }
}
