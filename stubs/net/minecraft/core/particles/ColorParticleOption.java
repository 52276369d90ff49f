// Stand-in for Minecraft's ColorParticleOption: only what this mod calls.
package net.minecraft.core.particles;

public class ColorParticleOption implements ParticleOptions {
    private final ParticleType<ColorParticleOption> type;
    private final int color;

    private ColorParticleOption(ParticleType<ColorParticleOption> type, int color) {
        this.type = type;
        this.color = color;
    }

    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, int color) {
        return new ColorParticleOption(type, color);
    }

    public int getColor() {
        return color;
    }

    @Override
    public ParticleType<ColorParticleOption> getType() {
        return type;
    }
}
