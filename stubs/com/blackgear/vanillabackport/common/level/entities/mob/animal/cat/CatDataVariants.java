// Stand-in for Vanilla Backport's CatDataVariants: the cat variants read from the cat_variant data files.
package com.blackgear.vanillabackport.common.level.entities.mob.animal.cat;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.ModelAndTexture;
import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantUtils;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public final class CatDataVariants {
    public static final Map<ResourceLocation, ModelAndTexture> REGISTRIES = VariantUtils.load("cat_variant", Function.identity());

    private CatDataVariants() {}
}
