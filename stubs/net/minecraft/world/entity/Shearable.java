// Stand-in for Minecraft's Shearable: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundSource;

public interface Shearable {
    void shear(SoundSource source);

    boolean readyForShearing();
}
