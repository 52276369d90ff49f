// Stand-in for Minecraft's AnimationState: only what this mod calls.
package net.minecraft.world.entity;

import java.util.function.Consumer;

public class AnimationState {
    private long startTick = Long.MAX_VALUE;
    private long accumulatedTime;

    public void start(int tickCount) {
        startTick = tickCount;
    }

    public void startIfStopped(int tickCount) {
        if (!isStarted()) {
            start(tickCount);
        }
    }

    public void stop() {
        startTick = Long.MAX_VALUE;
    }

    public boolean isStarted() {
        return startTick != Long.MAX_VALUE;
    }

    public void updateTime(float ageInTicks, float speed) {
        if (isStarted()) {
            // Recomputed from the start, so changing speed rescales all elapsed time; Minecraft
            // accumulates per-frame steps.
            accumulatedTime = (long) ((ageInTicks - startTick) * 50.0F * speed);
        }
    }

    public void ifStarted(Consumer<AnimationState> action) {
        if (isStarted()) {
            action.accept(this);
        }
    }

    public long getAccumulatedTime() {
        return accumulatedTime;
    }
}
