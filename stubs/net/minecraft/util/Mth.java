// Stand-in for Minecraft's Mth: only what this mod calls.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180.0F;

    /**
     * Exact Math.sin; Minecraft's sin and cos read a 65536-entry lookup table, so results differ
     * slightly.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float rotLerp(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }

    public static float wrapDegrees(float value) {
        float f = value % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    /**
     * A negative step is used as is here; Minecraft's approach takes its absolute value first.
     */
    public static float approach(float value, float limit, float step) {
        return value < limit ? Math.min(value + step, limit) : Math.max(value - step, limit);
    }

    public static float degreesDifference(float from, float to) {
        return wrapDegrees(to - from);
    }

    public static float degreesDifferenceAbs(float from, float to) {
        return Math.abs(degreesDifference(from, to));
    }

    public static float approachDegrees(float value, float limit, float step) {
        return approach(value, value + degreesDifference(value, limit), step);
    }
}
