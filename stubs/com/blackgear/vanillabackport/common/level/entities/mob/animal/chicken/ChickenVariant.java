// Stand-in for Vanilla Backport's ChickenVariant: a chicken variant and its texture asset.
package com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.ModelAndTexture;

public record ChickenVariant(ModelAndTexture modelAndTexture) {
}
