// Stand-in for Minecraft's DamageTypeTags: only what this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> WITCH_RESISTANT_TO = TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("witch_resistant_to"));
}
