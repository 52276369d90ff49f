/*
 * Makes the vanilla Drowned spawn egg resolve, at random, to a Drowned or to one of two mod
 * drowned types, unless the egg's entity data names an entity. Every other egg and every egg with
 * an explicit id keeps the vanilla getType result.
 */
package com.ixbevik.mixin;

import com.ixbevik.common.ModEntityTypes;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SpawnEggItem.class)
public abstract class DrownedSpawnEggMixin {

    /**
     * The full descriptor selects the ItemStack overload of getType. Returning without setting a
     * value leaves the vanilla result.
     */
    @Inject(method = "getType(Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/entity/EntityType;",
            at = @At("HEAD"), cancellable = true)
    private void ixbevik$shareDrownedSpawnEgg(ItemStack stack, CallbackInfoReturnable<EntityType<?>> cir) {
        SpawnEggItem egg = (SpawnEggItem) (Object) this;
        // Compares by reference against the vanilla Drowned egg item.
        if (egg != Items.DROWNED_SPAWN_EGG || hasExplicitEntityTag(stack)) {
            return;
        }

        // Unless the egg names an entity, the Drowned egg picks a Drowned,
        // Lobber Drowned or Bouldering Drowned at random.
        RandomSource random = RandomSource.create();
        // nextInt(3) returns 0, 1 or 2 with equal chance, and default covers 2. The random source
        // is created on each call, so every call draws independently.
        switch (random.nextInt(3)) {
            case 0 -> cir.setReturnValue(EntityType.DROWNED);
            case 1 -> cir.setReturnValue(ModEntityTypes.LOBBER_DROWNED.get());
            default -> cir.setReturnValue(ModEntityTypes.BOULDERING_DROWNED.get());
        }
    }

    /**
     * A stack without ENTITY_DATA falls back to CustomData.EMPTY, whose tag has no keys, so the
     * result is false. An id stored as anything other than a string also counts as absent.
     */
    private static boolean hasExplicitEntityTag(ItemStack stack) {
        CustomData entityData = stack.getOrDefault(DataComponents.ENTITY_DATA, CustomData.EMPTY);
        CompoundTag tag = entityData.getUnsafe();
        return tag.contains("id", Tag.TAG_STRING);
    }
}
