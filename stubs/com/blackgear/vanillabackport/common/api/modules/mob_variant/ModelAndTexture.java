// Stand-in for Vanilla Backport's ModelAndTexture: only the asset this mod reads.
package com.blackgear.vanillabackport.common.api.modules.mob_variant;

public record ModelAndTexture(ClientAsset asset) {
}
