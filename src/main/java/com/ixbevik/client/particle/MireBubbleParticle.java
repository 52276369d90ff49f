package com.ixbevik.client.particle;

import com.ixbevik.common.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class MireBubbleParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    protected MireBubbleParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        setSize(0.02F, 0.02F);
        // Scales the inherited quadSize rather than replacing it, so the value set by the
        // superclass still counts.
        quadSize *= random.nextFloat() * 0.6F + 0.6F;
        xd = dx * 0.2;
        // Ignores dy: the rise always starts between 0.01 and 0.03 per tick, while x and z keep a
        // fifth of the given dx and dz.
        yd = Math.random() * 0.02 + 0.01;
        zd = dz * 0.2;
        // The divisor lies in [0.2, 1.0), so this is 20 to 100; e.g. Math.random() = 0.5 gives 20
        // / 0.6 = 33.
        lifetime = (int) (20.0 / (Math.random() * 0.8 + 0.2));
        setSpriteFromAge(sprites);
        hasPhysics = false;
    }

    @Override
    public void tick() {
        // Copied before move moves the particle, so these hold the values from before this
        // tick's move.
        xo = x;
        yo = y;
        zo = z;
        // Post-increment: with lifetime = 33 the bubble moves on 33 ticks and pops on the 34th
        // call.
        if (age++ >= lifetime) {
            remove();
        } else {
            setSpriteFromAge(sprites);
            move(xd, yd, zd);
            // Each axis keeps 85% per tick, so after 10 ticks about 20% of the start speed is
            // left.
            xd *= 0.85;
            yd *= 0.85;
            zd *= 0.85;
        }
    }

    // Popping plays a sound and scatters small splash particles
    @Override
    public void remove() {
        level.playLocalSound(x, y, z, SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, SoundSource.BLOCKS, 0.2F, 0.4F + random.nextFloat() * 0.2F, false);
        // The bound is evaluated again, with a fresh nextInt call, on every pass of the loop.
        for (int i = 0; i < 4 + random.nextInt(3); i++)
            level.addParticle(ModParticles.MIRE_SMALL_SPLASH.get(), x, y, z, random.nextGaussian() * 0.05, random.nextDouble() * 0.1 + 0.05, random.nextGaussian() * 0.05);
        // Runs after the sound and splashes, which use the position as it is at pop time.
        super.remove();
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    /**
     * One provider holds one sprite set, shared by every bubble it creates.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            return new MireBubbleParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
