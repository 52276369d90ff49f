// Stand-in for Minecraft's Structure: only what this mod calls.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

public class Structure {
    public static final Codec<Structure> DIRECT_CODEC = new Codec<>() {
    };
}
