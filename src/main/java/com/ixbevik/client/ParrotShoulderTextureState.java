/*
 * Keeps a per-thread flag that marks a golden parrot shoulder. It reads false until it is set on
 * that thread, and a setting on one thread is never seen by another.
 */
package com.ixbevik.client;

public final class ParrotShoulderTextureState {

    private static final ThreadLocal<Boolean> GOLDEN_PARROT_SHOULDER = ThreadLocal.withInitial(() -> false);

    private ParrotShoulderTextureState() {
    }

    public static boolean isGoldenParrotShoulder() {
        return GOLDEN_PARROT_SHOULDER.get();
    }

    public static void setGoldenParrotShoulder(boolean goldenParrot) {
        GOLDEN_PARROT_SHOULDER.set(goldenParrot);
    }
}
