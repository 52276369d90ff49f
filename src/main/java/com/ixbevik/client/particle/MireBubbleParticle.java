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
        m_107250_(0.02F, 0.02F);
        // Scales the inherited f_107663_ rather than replacing it, so the value set by the
        // superclass still counts.
        f_107663_ *= f_107223_.m_188501_() * 0.6F + 0.6F;
        f_107215_ = dx * 0.2;
        // Ignores dy: the rise always starts between 0.01 and 0.03 per tick, while x and z keep a
        // fifth of the given dx and dz.
        f_107216_ = Math.random() * 0.02 + 0.01;
        f_107217_ = dz * 0.2;
        // The divisor lies in [0.2, 1.0), so this is 20 to 100; e.g. Math.random() = 0.5 gives 20
        // / 0.6 = 33.
        f_107225_ = (int) (20.0 / (Math.random() * 0.8 + 0.2));
        m_108339_(sprites);
        f_107219_ = false;
    }

    @Override
    public void m_5989_() {
        // Copied before m_6257_ moves the particle, so these hold the values from before this
        // tick's move.
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        // Post-increment: with f_107225_ = 33 the bubble moves on 33 ticks and pops on the 34th
        // call.
        if (f_107224_++ >= f_107225_) {
            m_107274_();
        } else {
            m_108339_(sprites);
            m_6257_(f_107215_, f_107216_, f_107217_);
            // Each axis keeps 85% per tick, so after 10 ticks about 20% of the start speed is
            // left.
            f_107215_ *= 0.85;
            f_107216_ *= 0.85;
            f_107217_ *= 0.85;
        }
    }

    // Popping plays a sound and scatters small splash particles
    @Override
    public void m_107274_() {
        f_107208_.m_7785_(f_107212_, f_107213_, f_107214_, SoundEvents.f_12032_, SoundSource.BLOCKS, 0.2F, 0.4F + f_107223_.m_188501_() * 0.2F, false);
        // The bound is evaluated again, with a fresh m_188503_ call, on every pass of the loop.
        for (int i = 0; i < 4 + f_107223_.m_188503_(3); i++)
            f_107208_.m_7106_(ModParticles.MIRE_SMALL_SPLASH.get(), f_107212_, f_107213_, f_107214_, f_107223_.m_188583_() * 0.05, f_107223_.m_188500_() * 0.1 + 0.05, f_107223_.m_188583_() * 0.05);
        // Runs after the sound and splashes, which use the position as it is at pop time.
        super.m_107274_();
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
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
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            return new MireBubbleParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
