// Stand-in for Vanilla Backport's PigVariant: a pig variant and its texture asset.
package com.blackgear.vanillabackport.common.level.entities.mob.animal.pig;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.ModelAndTexture;

public record PigVariant(ModelAndTexture modelAndTexture) {
}
