// Stand-in for Vanilla Backport's VariantDataHolder: the variant kept per chicken, cow and pig.
package com.blackgear.vanillabackport.common.api.modules.mob_variant;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;

public final class VariantDataHolder<T> {
    private static final Map<LivingEntity, VariantDataHolder<?>> HOLDERS = new WeakHashMap<>();
    private T variantData;

    public static Optional<VariantDataHolder<?>> getHolder(LivingEntity entity) {
        if (!(entity instanceof Chicken || entity instanceof Cow || entity instanceof Pig)) return Optional.empty();
        return Optional.of(HOLDERS.computeIfAbsent(entity, e -> new VariantDataHolder<>()));
    }

    public Optional<T> getVariantData() {
        return Optional.ofNullable(this.variantData);
    }

    public void setVariantData(T variantData) {
        this.variantData = variantData;
    }
}
