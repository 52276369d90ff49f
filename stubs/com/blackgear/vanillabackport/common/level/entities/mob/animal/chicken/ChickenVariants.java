// Stand-in for Vanilla Backport's ChickenVariants: the chicken variants read from the chicken_variant data files.
package com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantUtils;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ChickenVariants {
    public static final Map<ResourceLocation, ChickenVariant> REGISTRIES = VariantUtils.load("chicken_variant", ChickenVariant::new);

    private ChickenVariants() {}
}
