// Stand-in for Mojang's RenderSystem: keeps the shader fog distances it is given.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static float shaderFogStart;
    private static float shaderFogEnd;

    private RenderSystem() {
    }

    public static void setShaderFogStart(float start) {
        shaderFogStart = start;
    }

    public static void setShaderFogEnd(float end) {
        shaderFogEnd = end;
    }
}
