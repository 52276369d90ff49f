/*
 * Drives the crow's flight each tick along one of four paths: a swoop toward the spider-hunt move
 * target while that mode is active, a momentum-based orbit, a slowing dive toward the wanted
 * position, or the standard flying control for the other stages. The orbit and dive share
 * momentumSpeed, which is seeded once from the current velocity and reset whenever the crow is
 * grounded or resting. Both steer by blending the current velocity toward a desired velocity
 * rather than replacing it. The swoop keeps its own speed in spiderHuntSpeed.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.entity.CrowEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.phys.Vec3;

public final class CrowFlightMoveControl extends FlyingMoveControl {
    private static final float CRUISE_SPEED = 0.80F;
    private static final float TURNING_SPEED = 0.28F;
    private static final float ACCELERATION = 0.025F;
    private static final float DECELERATION = 0.035F;
    private static final double STEERING_RESPONSE = 0.2D;
    private static final float DIVE_MIN_SPEED = 0.22F;
    private static final double DIVE_SPEED_PER_BLOCK = 0.06D;
    private static final double DIVE_STEERING_RESPONSE = 0.12D;
    private static final double DIVE_TOUCHDOWN_DISTANCE_SQR = 0.25D;

    private final CrowEntity crow;
    private float momentumSpeed = 0.20F;
    private boolean initializedMomentum;
    private float spiderHuntSpeed = 0.10F;

    public CrowFlightMoveControl(CrowEntity crow) {
        // The superclass gets a maximum turn of 10 degrees and hovering off; these only matter on
        // the super.tick() path.
        super(crow, 10, false);
        this.crow = crow;
    }

    @Override
    public void tick() {
        if (crow.isSpiderHuntMovementActive()) {
            tickPhantomStyleSwoop();
            return;
        }

        CrowEntity.FlightStage stage = crow.getFlightStage();
        if (stage == CrowEntity.FlightStage.BIG_BIRD_ORBIT) {
            tickOrbit();
        } else if (stage == CrowEntity.FlightStage.DESCENDING) {
            tickDive();
        } else {
            if (stage == CrowEntity.FlightStage.GROUNDED || stage == CrowEntity.FlightStage.RESTING) {
                // Clearing the flag makes the next orbit or dive reseed momentum from the crow's
                // real velocity instead of a stale value.
                momentumSpeed = 0.20F;
                initializedMomentum = false;
            }
            super.tick();
        }
    }

    private void tickPhantomStyleSwoop() {
        crow.setNoGravity(true);

        // On hitting a wall the crow turns fully around and drops back to a slow speed so it does
        // not keep pressing into the block.
        if (crow.horizontalCollision) {
            crow.setYRot(crow.getYRot() + 180.0F);
            spiderHuntSpeed = 0.10F;
        }

        Vec3 target = crow.getSpiderHuntMoveTargetPoint();
        double dx = target.x - crow.getX();
        double dy = target.y - crow.getY();
        double dz = target.z - crow.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // Guards the division by horizontalDistance below when the target is straight above or
        // below.
        if (Math.abs(horizontalDistance) <= 1.0E-5D) {
            return;
        }

        // Shrinks the horizontal share as the climb gets steeper, e.g. dy 7 over 10 horizontal
        // gives 1 - 4.9/10 = 0.51.
        double verticalDamping = 1.0D - Math.abs(dy * 0.7D) / horizontalDistance;
        dx *= verticalDamping;
        dz *= verticalDamping;
        horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        double distance = Math.sqrt(dx * dx + dz * dz + dy * dy);

        float previousYaw = crow.getYRot();
        float directionYaw = (float) Mth.atan2(dz, dx);
        // Adding 90 converts entity yaw to the atan2 angle measured from +X; the turn is capped at
        // 4 degrees per tick and the offset is removed again.
        float currentYawOffset = Mth.wrapDegrees(crow.getYRot() + 90.0F);
        float targetYawOffset = Mth.wrapDegrees(directionYaw * (180.0F / (float) Math.PI));
        crow.setYRot(Mth.approachDegrees(currentYawOffset, targetYawOffset, 4.0F) - 90.0F);
        crow.yBodyRot = crow.getYRot();

        // While the heading is nearly steady, speed builds toward 1.8 with a step of
        // 0.005*(1.8/speed), so 0.045 at speed 0.2 but only 0.01 at 0.9; turning bleeds it toward
        // 0.2.
        if (Mth.degreesDifferenceAbs(previousYaw, crow.getYRot()) < 3.0F) {
            spiderHuntSpeed = Mth.approach(spiderHuntSpeed, 1.8F, 0.005F * (1.8F / spiderHuntSpeed));
        } else {
            spiderHuntSpeed = Mth.approach(spiderHuntSpeed, 0.2F, 0.025F);
        }

        float pitch = (float) -(Mth.atan2(-dy, horizontalDistance) * (180.0F / (float) Math.PI));
        crow.setXRot(pitch);

        float yawRadians = (crow.getYRot() + 90.0F) * Mth.DEG_TO_RAD;
        // Each axis is scaled by its absolute share of the distance, splitting the speed between
        // the horizontal and vertical parts.
        double motionX = spiderHuntSpeed * Mth.cos(yawRadians) * Math.abs(dx / distance);
        double motionZ = spiderHuntSpeed * Mth.sin(yawRadians) * Math.abs(dz / distance);
        double motionY = spiderHuntSpeed * Mth.sin(pitch * Mth.DEG_TO_RAD) * Math.abs(dy / distance);
        Vec3 movement = crow.getDeltaMovement();
        Vec3 desiredMovement = new Vec3(motionX, motionY, motionZ);
        // Only 20% of the gap to the desired velocity is applied per tick, which smooths the
        // swoop.
        crow.setDeltaMovement(movement.add(desiredMovement.subtract(movement).scale(STEERING_RESPONSE)));
    }

    private void tickOrbit() {
        prepareDirectFlight();
        if (!hasWanted()) {
            return;
        }

        Vec3 targetOffset = targetOffset();
        if (targetOffset.lengthSqr() < 1.0E-4D) {
            return;
        }

        Vec3 direction = targetOffset.normalize();
        Vec3 movement = crow.getDeltaMovement();
        double movementSpeed = movement.length();
        initializeMomentum(movementSpeed);

        // The cosine between current velocity and the target direction; a nearly still crow counts
        // as fully aligned.
        float alignment = movementSpeed > 0.05D
                ? (float) movement.normalize().dot(direction)
                : 1.0F;
        // Above 0.35 (about 70 degrees off) the crow speeds up toward 0.80 by 0.025 per tick;
        // otherwise it slows toward 0.28 by 0.035.
        boolean aligned = alignment > 0.35F;
        float desiredSpeed = aligned ? CRUISE_SPEED : TURNING_SPEED;
        momentumSpeed = Mth.approach(momentumSpeed, desiredSpeed, aligned ? ACCELERATION : DECELERATION);

        updateFacing(direction);
        applySteeredMovement(movement, direction.scale(momentumSpeed), STEERING_RESPONSE);
    }

    private void tickDive() {
        prepareDirectFlight();
        if (!hasWanted()) {
            return;
        }

        Vec3 targetOffset = targetOffset();
        Vec3 movement = crow.getDeltaMovement();
        double distance = targetOffset.length();
        // Within 0.5 blocks the dive ends in a touchdown: horizontal speed is damped by 0.72 and
        // vertical speed is clamped to -0.12..-0.04, so an upward 0.1 becomes -0.04.
        if (distance * distance < DIVE_TOUCHDOWN_DISTANCE_SQR) {
            double touchdownYSpeed = Math.max(-0.12D, Math.min(movement.y, -0.04D));
            crow.setDeltaMovement(movement.x * 0.72D, touchdownYSpeed, movement.z * 0.72D);
            return;
        }

        Vec3 direction = targetOffset.scale(1.0D / distance);
        initializeMomentum(movement.length());

        float maximumSpeed = (float) Math.min(CRUISE_SPEED, getSpeedModifier());
        // Speed scales with distance, e.g. 5 blocks gives 0.22 + 0.30 = 0.52, capped by both
        // cruise speed and the move speed modifier.
        float desiredSpeed = Mth.clamp(DIVE_MIN_SPEED + (float) distance * (float) DIVE_SPEED_PER_BLOCK, DIVE_MIN_SPEED, maximumSpeed);
        momentumSpeed = Mth.approach(momentumSpeed, desiredSpeed, DECELERATION);

        updateFacing(direction);
        applySteeredMovement(movement, direction.scale(momentumSpeed), DIVE_STEERING_RESPONSE);
    }

    /**
     * Zeroing the movement inputs leaves velocity set only by this control, without the entity's
     * own input thrust added on top.
     */
    private void prepareDirectFlight() {
        crow.setNoGravity(true);
        crow.setXxa(0.0F);
        crow.setYya(0.0F);
        crow.setZza(0.0F);
    }

    private Vec3 targetOffset() {
        return new Vec3(wantedX - crow.getX(), wantedY - crow.getY(), wantedZ - crow.getZ());
    }

    /**
     * Seeds momentum only once per flight, clamped to 0.20..0.70, so a stationary crow starts at
     * 0.20.
     */
    private void initializeMomentum(double movementSpeed) {
        if (!initializedMomentum) {
            momentumSpeed = Mth.clamp((float) movementSpeed, 0.20F, 0.70F);
            initializedMomentum = true;
        }
    }

    private void updateFacing(Vec3 direction) {
        double horizontalDistance = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
        if (horizontalDistance > 1.0E-5D) {
            float yaw = (float) (Mth.atan2(direction.z, direction.x) * 180.0D / Math.PI) - 90.0F;
            // Yaw may turn up to 90 degrees per tick while pitch follows by at most 10.
            crow.setYRot(rotlerp(crow.getYRot(), yaw, 90.0F));
            float pitch = (float) -(Mth.atan2(direction.y, horizontalDistance) * 180.0D / Math.PI);
            crow.setXRot(rotlerp(crow.getXRot(), pitch, 10.0F));
        }
    }

    private void applySteeredMovement(Vec3 movement, Vec3 desiredMovement, double response) {
        Vec3 steeredMovement = movement.add(desiredMovement.subtract(movement).scale(response));
        // On a wall collision horizontal speed is halved and momentum is capped at 0.45, so it has
        // to build up again.
        if (crow.horizontalCollision) {
            steeredMovement = new Vec3(steeredMovement.x * 0.5D, steeredMovement.y, steeredMovement.z * 0.5D);
            momentumSpeed = Math.min(momentumSpeed, 0.45F);
        }
        crow.setDeltaMovement(steeredMovement);
    }
}
