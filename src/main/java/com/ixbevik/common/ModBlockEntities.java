/*
 * Declares the block entity types for the rainbow bed and the potted teacup pig in a deferred
 * register under the "ixbevik" namespace. register must be given the mod event bus, or neither
 * type is created. Each supplier runs only when the registry fires, which is after blocks are
 * registered, so ModBlocks lookups inside it resolve then. build(null) passes no data-fixer type.
 */
package com.ixbevik.common;

import com.ixbevik.common.block.entity.PottedTeacupPigBlockEntity;
import com.ixbevik.common.blockentity.RainbowBedBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "ixbevik");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RainbowBedBlockEntity>> RAINBOW_BED_BE =
        BLOCK_ENTITIES.register("rainbow_bed", () ->
            BlockEntityType.Builder.of(
                RainbowBedBlockEntity::new,
                ModBlocks.RAINBOW_BED.get()
            ).build(null)
        );
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PottedTeacupPigBlockEntity>> POTTED_TEACUP_PIG =
        BLOCK_ENTITIES.register("potted_teacup_pig", () ->
            BlockEntityType.Builder.of(PottedTeacupPigBlockEntity::new, ModBlocks.POTTED_TEACUP_PIG.get()).build(null)
        );

    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }
}
