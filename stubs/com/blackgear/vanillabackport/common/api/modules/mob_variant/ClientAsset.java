// Stand-in for Vanilla Backport's ClientAsset: a variant's texture asset id.
package com.blackgear.vanillabackport.common.api.modules.mob_variant;

import net.minecraft.resources.ResourceLocation;

public record ClientAsset(ResourceLocation id) {
}
