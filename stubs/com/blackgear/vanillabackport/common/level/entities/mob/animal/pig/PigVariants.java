// Stand-in for Vanilla Backport's PigVariants: the pig variants read from the pig_variant data files.
package com.blackgear.vanillabackport.common.level.entities.mob.animal.pig;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantUtils;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class PigVariants {
    public static final Map<ResourceLocation, PigVariant> REGISTRIES = VariantUtils.load("pig_variant", PigVariant::new);

    private PigVariants() {}
}
