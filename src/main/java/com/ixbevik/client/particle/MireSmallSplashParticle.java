package com.ixbevik.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class MireSmallSplashParticle extends TextureSheetParticle {

    protected MireSmallSplashParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z);
        // The divisor lies in [0.2, 1.0), so this is 8 to 40; e.g. Math.random() = 0.5 gives 8 /
        // 0.6 = 13.
        f_107225_ = (int) (8.0 / (Math.random() * 0.8 + 0.2));
        f_107219_ = true;
        f_107215_ = dx;
        f_107216_ = dy;
        f_107217_ = dz;
        // Set to 1.0 here, so each tick below takes exactly 0.04 off f_107216_.
        f_107226_ = 1.0F;
        f_107663_ = 0.03F + f_107223_.m_188501_() * 0.03F;
        m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
        } else {
            // Applied before the move, so even the first tick already includes the 0.04 drop.
            f_107216_ -= 0.04 * f_107226_;
            m_6257_(f_107215_, f_107216_, f_107217_);
            f_107215_ *= 0.98;
            f_107216_ *= 0.98;
            f_107217_ *= 0.98;
            // When f_107218_ is set, x and z keep 0.98 × 0.7 = 68.6% per tick instead of 98%.
            if (f_107218_) {
                f_107215_ *= 0.7;
                f_107217_ *= 0.7;
            }
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            return new MireSmallSplashParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
