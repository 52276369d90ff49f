// Stand-in for Vanilla Backport's CowVariant: a cow variant and its texture asset.
package com.blackgear.vanillabackport.common.level.entities.mob.animal.cow;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.ModelAndTexture;

public record CowVariant(ModelAndTexture modelAndTexture) {
}
