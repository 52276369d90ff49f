// Stand-in for Minecraft's MoveControl: keeps the wanted position and speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public boolean hasWanted() {
        return operation == Operation.MOVE_TO;
    }

    public double getWantedX() {
        return wantedX;
    }

    public double getWantedZ() {
        return wantedZ;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.operation = Operation.MOVE_TO;
    }

    public void strafe(float forward, float strafe) {
        this.operation = Operation.STRAFE;
    }

    /**
     * Empty in this stub, unlike Minecraft, whose tick moves the mob.
     */
    public void tick() {
    }

    protected float rotlerp(float current, float target, float maxChange) {
        // Unlike Minecraft, the result is not folded into 0–360: current 350, target 10, max 30
        // gives 370.
        return current + Mth.clamp(Mth.wrapDegrees(target - current), -maxChange, maxChange);
    }

    protected enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING
    }
}
