/*
 * Draws a small droplet particle that falls under gravity, bumps into blocks and comes to rest.
 * The constructor picks a random lifetime, size and sprite, and the Provider creates one particle
 * per spawn request using the SpriteSet it holds. Each tick the particle moves and damps its
 * velocity until its age passes its lifetime.
 */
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
        // The divisor runs from 0.2 up to just under 1.0, so lifetime is 8 to 40 ticks; for
        // example, Math.random() = 0.5 gives 8 / 0.6 = 13.33, which truncates to 13.
        lifetime = (int) (8.0 / (Math.random() * 0.8 + 0.2));
        // With physics on, move collides with blocks and can set onGround, which tick reads.
        hasPhysics = true;
        xd = dx;
        yd = dy;
        zd = dz;
        // Set to 1.0 here, so each tick below takes exactly 0.04 off yd.
        gravity = 1.0F;
        // Gives sizes from 0.03 up to just under 0.06.
        quadSize = 0.03F + random.nextFloat() * 0.03F;
        // The sprite is picked once, at random, and does not change with age.
        pickSprite(sprites);
    }

    @Override
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        // The old age is compared before the increment, so the particle moves lifetime times and
        // is removed on the next call.
        if (age++ >= lifetime) {
            remove();
        } else {
            // Gravity is applied before move and damping: a particle spawned with yd = 0.1 moves
            // up 0.06 on its first tick.
            yd -= 0.04 * gravity;
            move(xd, yd, zd);
            xd *= 0.98;
            yd *= 0.98;
            zd *= 0.98;
            // When onGround is set, x and z keep 0.98 × 0.7 = 68.6% per tick instead of 98%.
            if (onGround) {
                xd *= 0.7;
                zd *= 0.7;
            }
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            return new MireSmallSplashParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
