/*
 * Declares the mod's blocks as lazy entries in one block DeferredRegister, each built from a
 * vanilla block's copied properties plus a few overrides. Every constructor sits in a supplier, so
 * no block is built until the registry event runs after register(modEventBus) has attached the
 * register. Potted variants and the mire liquid point at other holders rather than at built
 * objects, which lets them be declared before those objects exist. Once registration has run,
 * registerFlowerPotPlants links three flowers to their pots on the vanilla empty pot.
 */
package com.ixbevik.common;

import com.ixbevik.common.block.CarvedMelonBlock;
import com.ixbevik.common.block.MireBlock;
import com.ixbevik.common.block.MireloggedMangroveRootsBlock;
import com.ixbevik.common.block.PottedTeacupPigBlock;
import com.ixbevik.common.block.RainbowBedBlock;
import com.ixbevik.common.block.TropicalSlimeBlock;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block registrations for the "ixbevik" namespace. No holder below may have get()
 * called until register() has attached BLOCKS to the mod event bus and block registration has run.
 */
public final class ModBlocks {
  /**
   * Private constructor: the class only holds static registrations.
   */
  private ModBlocks() {
  }

  /**
   * Single register for every block below; each id goes under the ixbevik namespace, so
   * "rainbow_wool" becomes ixbevik:rainbow_wool.
   */
  public static final DeferredRegister<Block> BLOCKS =
      DeferredRegister.createBlocks("ixbevik");

  /**
   * RotatedPillarBlock gives the wool an axis state, so it is placed along the clicked face's axis
   * like a log, while sound, strength and flammability come from white wool.
   */
  public static final DeferredHolder<Block, Block> RAINBOW_WOOL = BLOCKS.register(
      "rainbow_wool",
      () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_WOOL))
  );

  /**
   * Shape and placement rules come from CarpetBlock; every other setting is white carpet's.
   */
  public static final DeferredHolder<Block, Block> RAINBOW_CARPET = BLOCKS.register(
      "rainbow_carpet",
      () -> new CarpetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_CARPET))
  );

  /**
   * Copying the red bed keeps the bed's strength, sound and other behaviour settings for
   * RainbowBedBlock.
   */
  public static final DeferredHolder<Block, Block> RAINBOW_BED = BLOCKS.register(
      "rainbow_bed",
      () -> new RainbowBedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.RED_BED))
  );

  /**
   * The effect and the 5.0f value are what suspicious stew made from this flower applies;
   * dandelion properties give it no collision and instant breaking.
   */
  public static final DeferredHolder<Block, Block> BUTTERCUP = BLOCKS.register(
      "buttercup",
      () -> new FlowerBlock(MobEffects.REGENERATION, 5.0f,
          BlockBehaviour.Properties.ofFullCopy(Blocks.DANDELION))
  );

  /**
   * NeoForge's FlowerPotBlock constructor takes the empty pot and the plant as suppliers, so
   * BUTTERCUP is passed as its holder and resolved only after both blocks exist. The cast holds
   * because the vanilla flower pot is a FlowerPotBlock.
   */
  public static final DeferredHolder<Block, Block> POTTED_BUTTERCUP = BLOCKS.register(
      "potted_buttercup",
      () -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.FLOWER_POT, BUTTERCUP,
          BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_DANDELION))
  );

  /**
   * Same effect and duration as BUTTERCUP; the flower entries differ only in id and in which
   * vanilla flower their properties copy.
   */
  public static final DeferredHolder<Block, Block> PINK_DAISY = BLOCKS.register(
      "pink_daisy",
      () -> new FlowerBlock(MobEffects.REGENERATION, 5.0f,
          BlockBehaviour.Properties.ofFullCopy(Blocks.DANDELION))
  );

  public static final DeferredHolder<Block, Block> MOOLIP_BACK_FLOWER = BLOCKS.register(
      "moolip_back_flower",
      () -> new FlowerBlock(MobEffects.REGENERATION, 5.0f,
          BlockBehaviour.Properties.ofFullCopy(Blocks.DANDELION))
  );

  /**
   * Wraps PINK_DAISY the same way POTTED_BUTTERCUP wraps BUTTERCUP.
   */
  public static final DeferredHolder<Block, Block> POTTED_PINK_DAISY = BLOCKS.register(
      "potted_pink_daisy",
      () -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.FLOWER_POT, PINK_DAISY,
          BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_DANDELION))
  );

  public static final DeferredHolder<Block, Block> MAGENTA_TULIP = BLOCKS.register(
      "magenta_tulip",
      () -> new FlowerBlock(MobEffects.REGENERATION, 5.0f,
          BlockBehaviour.Properties.ofFullCopy(Blocks.PINK_TULIP))
  );

  public static final DeferredHolder<Block, Block> MOOMULIP_BACK_FLOWER = BLOCKS.register(
      "moomulip_back_flower",
      () -> new FlowerBlock(MobEffects.REGENERATION, 5.0f,
          BlockBehaviour.Properties.ofFullCopy(Blocks.PINK_TULIP))
  );

  public static final DeferredHolder<Block, Block> MOOMULIP_ORANGE_BACK_FLOWER = BLOCKS.register(
      "moomulip_orange_back_flower",
      () -> new FlowerBlock(MobEffects.REGENERATION, 5.0f,
          BlockBehaviour.Properties.ofFullCopy(Blocks.ORANGE_TULIP))
  );

  public static final DeferredHolder<Block, Block> MOOMULIP_PINK_BACK_FLOWER = BLOCKS.register(
      "moomulip_pink_back_flower",
      () -> new FlowerBlock(MobEffects.REGENERATION, 5.0f,
          BlockBehaviour.Properties.ofFullCopy(Blocks.PINK_TULIP))
  );

  public static final DeferredHolder<Block, Block> MOOMULIP_RED_BACK_FLOWER = BLOCKS.register(
      "moomulip_red_back_flower",
      () -> new FlowerBlock(MobEffects.REGENERATION, 5.0f,
          BlockBehaviour.Properties.ofFullCopy(Blocks.RED_TULIP))
  );

  public static final DeferredHolder<Block, Block> MOOMULIP_WHITE_BACK_FLOWER = BLOCKS.register(
      "moomulip_white_back_flower",
      () -> new FlowerBlock(MobEffects.REGENERATION, 5.0f,
          BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_TULIP))
  );

  /**
   * Copies the potted pink tulip, matching the tulip whose properties MAGENTA_TULIP copies.
   */
  public static final DeferredHolder<Block, Block> POTTED_MAGENTA_TULIP = BLOCKS.register(
      "potted_magenta_tulip",
      () -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.FLOWER_POT, MAGENTA_TULIP,
          BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_PINK_TULIP))
  );

  /**
   * Friction 0.8F is above a plain block's 0.6F, so entities slide further; noOcclusion stops
   * neighbouring faces being culled behind this block, which a see-through texture needs.
   */
  public static final DeferredHolder<Block, Block> TROPICAL_SLIME_BLOCK = BLOCKS.register(
      "tropical_slime_block",
      () -> new TropicalSlimeBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SLIME_BLOCK)
          .friction(0.8F)
          .noOcclusion())
  );

  /**
   * Both carved melon entries use the same class and carved pumpkin properties and differ only in
   * id.
   */
  public static final DeferredHolder<Block, Block> CARVED_MELON = BLOCKS.register(
      "carved_melon",
      () -> new CarvedMelonBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CARVED_PUMPKIN))
  );

  public static final DeferredHolder<Block, Block> CARVED_MELON_SHOOT = BLOCKS.register(
      "carved_melon_shoot",
      () -> new CarvedMelonBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CARVED_PUMPKIN))
  );

  // Liquid block of the mire fluid
  public static final DeferredHolder<Block, Block> MIRE_BLOCK = BLOCKS.register(
      "mire",
      () -> new MireBlock(ModFluids.MIRE_SOURCE,
          BlockBehaviour.Properties.ofFullCopy(Blocks.WATER).noCollission().strength(100.0F).noLootTable())
  );

  /**
   * Roots holding mire, with mangrove root properties.
   */
  public static final DeferredHolder<Block, Block> MIRELOGGED_MANGROVE_ROOTS = BLOCKS.register(
      "mirelogged_mangrove_roots",
      () -> new MireloggedMangroveRootsBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.MANGROVE_ROOTS))
  );

  /**
   * noOcclusion is added on top of the potted dandelion copy so faces behind the block still
   * render.
   */
  public static final DeferredHolder<Block, Block> POTTED_TEACUP_PIG = BLOCKS.register(
      "potted_teacup_pig",
      () -> new PottedTeacupPigBlock(
          BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_DANDELION).noOcclusion())
  );

  /**
   * BLOCKS must be attached to the mod event bus before the registry events fire; otherwise none
   * of the suppliers above run and get() on any holder fails.
   */
  public static void register(IEventBus modEventBus) {
    BLOCKS.register(modEventBus);
  }

  /**
   * Adds each flower's id to the vanilla empty pot's plant map, so using that flower on an empty
   * pot turns it into the matching potted block. It calls get() on the flower holders, so it can
   * only run after block registration, and only these three flowers are mapped.
   */
  public static void registerFlowerPotPlants() {
    // The pot's map is keyed by the plant's registry id, looked up here from the built block.
    ResourceLocation buttercupKey = BuiltInRegistries.BLOCK.getKey(BUTTERCUP.get());
    // A pair is added only when the lookup returns a key.
    if (buttercupKey != null) {
      ((FlowerPotBlock) Blocks.FLOWER_POT).addPlant(buttercupKey, POTTED_BUTTERCUP);
    }

    ResourceLocation pinkDaisyKey = BuiltInRegistries.BLOCK.getKey(PINK_DAISY.get());
    if (pinkDaisyKey != null) {
      ((FlowerPotBlock) Blocks.FLOWER_POT).addPlant(pinkDaisyKey, POTTED_PINK_DAISY);
    }

    ResourceLocation magentaTulipKey = BuiltInRegistries.BLOCK.getKey(MAGENTA_TULIP.get());
    if (magentaTulipKey != null) {
      ((FlowerPotBlock) Blocks.FLOWER_POT).addPlant(magentaTulipKey, POTTED_MAGENTA_TULIP);
    }
  }
}
