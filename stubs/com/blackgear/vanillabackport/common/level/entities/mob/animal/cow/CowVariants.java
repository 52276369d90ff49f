// Stand-in for Vanilla Backport's CowVariants: the cow variants read from the cow_variant data files.
package com.blackgear.vanillabackport.common.level.entities.mob.animal.cow;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantUtils;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class CowVariants {
    public static final Map<ResourceLocation, CowVariant> REGISTRIES = VariantUtils.load("cow_variant", CowVariant::new);

    private CowVariants() {}
}
