/*
 * Registers two world generation features, both taking an empty configuration, in one feature
 * DeferredRegister. The feature classes are built only when the registry event runs after
 * register(modEventBus) has attached the register.
 */
package com.ixbevik.common;

import com.ixbevik.common.world.feature.MangroveMirePoolFeature;
import com.ixbevik.common.world.feature.MirePoolFeature;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers custom world generation features
 */
public class ModFeatures {
  public static final DeferredRegister<Feature<?>> FEATURES = 
      DeferredRegister.create(Registries.FEATURE, "ixbevik");

  /**
   * Worldgen data refers to this feature as ixbevik:mire_pool_feature.
   * NoneFeatureConfiguration means its configuration carries no fields.
   */
  public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> MIRE_POOL =
      FEATURES.register("mire_pool_feature", () -> new MirePoolFeature(NoneFeatureConfiguration.CODEC));

  /**
   * Worldgen data refers to this one as ixbevik:mangrove_mire_pool_feature; like MIRE_POOL it
   * reads a configuration with no fields.
   */
  public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> MANGROVE_MIRE_POOL =
      FEATURES.register("mangrove_mire_pool_feature", () -> new MangroveMirePoolFeature(NoneFeatureConfiguration.CODEC));

  /**
   * Without this call neither supplier runs and both holders stay unbound.
   */
  public static void register(IEventBus modEventBus) {
    FEATURES.register(modEventBus);
  }
}
