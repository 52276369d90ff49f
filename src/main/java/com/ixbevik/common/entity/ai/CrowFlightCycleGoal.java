/*
 * Runs a crow's airborne cycle: it orbits a point, descends to a searched landing block, rests,
 * and takes off, with each stage read from crow.getFlightStage(). The stage changes are made
 * elsewhere on the crow, not in this goal. The goal holds only while the crow allows the cycle,
 * has no spider hunt target, and stays in the stage seen at start(). Any stage change therefore
 * ends the run, and the next start() resets that stage's own state. Orbit and landing state stays
 * across these restarts and is wiped in stop() only when the crow is GROUNDED.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.entity.CrowEntity;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class CrowFlightCycleGoal extends Goal {
    private static final double ORBIT_SPEED = 1.0;
    private static final double DESCENT_SPEED = 1.0;
    private static final double TAKEOFF_SPEED = 1.0;
    private static final int ORBIT_RADIUS_MIN = 5;
    private static final int ORBIT_RADIUS_MAX = 10;
    private static final double ORBIT_HEIGHT_ABOVE_OWNER = 10.0;
    private static final double UNTAMED_ORBIT_HEIGHT_OFFSET = 10.0;
    private static final int LANDING_SEARCH_RADIUS = 16;
    /**
     * The number of straight ticks of near-zero airborne movement before a landing target is given
     * up.
     */
    private static final int DESCENT_STALL_TICKS = 40;

    private final CrowEntity crow;
    /**
     * Landing spots that stalled a descent. The search skips them until a DESCENDING start or a
     * grounded stop clears the set.
     */
    private final Set<BlockPos> failedLandingTargets = new HashSet<>();
    private Vec3 orbitCenter;
    private Vec3 orbitWaypoint;
    private float orbitAngle;
    private float orbitRadius;
    private float orbitHeightOffset;
    /**
     * The sign of each 15-degree angle step, chosen once per orbit as +1 or -1.
     */
    private int orbitDirection = 1;
    private int orbitWaypointTicks;
    /**
     * This stage is captured in start() and compared in canContinueToUse(). A stage change forces
     * stop() and then a fresh start() for the new stage.
     */
    private CrowEntity.FlightStage runningStage;
    private BlockPos landingFeetPosition;
    private int landingSearchCooldown;
    private int takeoffRetryTicks;
    private Vec3 previousDescentPosition;
    private int descentStallTicks;

    public CrowFlightCycleGoal(CrowEntity crow) {
        this.crow = crow;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        return crow.canRunFlightCycle()
                && !crow.hasSpiderHuntTarget()
                && isCycleStage(crow.getFlightStage());
    }

    @Override
    public boolean canContinueToUse() {
        return crow.canRunFlightCycle()
                && !crow.hasSpiderHuntTarget()
                && isCycleStage(crow.getFlightStage())
                && crow.getFlightStage() == runningStage;
    }

    @Override
    public void start() {
        runningStage = crow.getFlightStage();
        switch (crow.getFlightStage()) {
            case BIG_BIRD_ORBIT -> {
                crow.getNavigation().stop();
                // The centre survives restarts, so returning to orbit keeps the old circle unless
                // a grounded stop() cleared it.
                if (orbitCenter == null) {
                    initializeOrbit();
                }
                // Clearing the waypoint makes the first tickOrbit() pick a new one straight away.
                orbitWaypoint = null;
                orbitWaypointTicks = 0;
            }
            case DESCENDING -> {
                crow.getNavigation().stop();
                clearMoveTarget();
                landingFeetPosition = null;
                landingSearchCooldown = 0;
                failedLandingTargets.clear();
                previousDescentPosition = null;
                descentStallTicks = 0;
            }
            case RESTING -> {
                crow.getNavigation().stop();
                clearMoveTarget();
            }
            case TAKEOFF -> {
                crow.getNavigation().stop();
                clearMoveTarget();
                takeoffRetryTicks = 0;
            }
            default -> {
            }
        }
    }

    @Override
    public void stop() {
        crow.getNavigation().stop();
        clearMoveTarget();
        runningStage = null;
        // Only the grounded case drops the orbit centre and landing data. Other stage changes keep
        // them for the next run.
        if (crow.getFlightStage() == CrowEntity.FlightStage.GROUNDED) {
            orbitCenter = null;
            orbitWaypoint = null;
            landingFeetPosition = null;
            failedLandingTargets.clear();
        }
    }

    @Override
    public void tick() {
        switch (crow.getFlightStage()) {
            case BIG_BIRD_ORBIT -> tickOrbit();
            case DESCENDING -> tickDescent();
            // Navigation is stopped on every resting tick, so nothing else can move the crow along
            // a path.
            case RESTING -> crow.getNavigation().stop();
            case TAKEOFF -> tickTakeoff();
            default -> {
            }
        }
    }

    private void initializeOrbit() {
        LivingEntity owner = crow.getOwner();
        // A live tame owner in the same level anchors the orbit 10 blocks above the owner.
        // Otherwise the orbit sits 10 blocks above the crow's current spot.
        if (crow.isTame() && owner != null && owner.isAlive() && owner.level() == crow.level()) {
            orbitCenter = owner.position().add(0, ORBIT_HEIGHT_ABOVE_OWNER, 0);
        } else {
            orbitCenter = crow.position().add(0, UNTAMED_ORBIT_HEIGHT_OFFSET, 0);
        }
        // 6.2831855F is 2π, so the start angle is uniform around the circle. The radius falls in
        // [5,10) and the height offset in [-1.5,1.5).
        orbitAngle = crow.getRandom().nextFloat() * 6.2831855F;
        orbitRadius = ORBIT_RADIUS_MIN + crow.getRandom().nextFloat() * (ORBIT_RADIUS_MAX - ORBIT_RADIUS_MIN);
        orbitHeightOffset = crow.getRandom().nextFloat() * 3.0F - 1.5F;
        orbitDirection = crow.getRandom().nextBoolean() ? 1 : -1;
    }

    private void tickOrbit() {
        if (orbitCenter == null) {
            initializeOrbit();
        }
        LivingEntity owner = crow.getOwner();
        if (crow.isTame() && owner != null && owner.isAlive() && owner.level() == crow.level()) {
            Vec3 ownerAnchor = owner.position().add(0, ORBIT_HEIGHT_ABOVE_OWNER, 0);
            // The centre moves 4% of the gap per tick, so it trails a moving owner smoothly. For
            // example, an owner anchor 10 blocks off pulls the centre 0.4 blocks on the first
            // tick.
            orbitCenter = orbitCenter.lerp(ownerAnchor, 0.04);
        }
        orbitWaypointTicks++;
        // A new waypoint is chosen when there is none, after 40 ticks, or once the crow is within
        // 1.5 blocks (2.25 is 1.5 squared).
        if (orbitWaypoint == null || orbitWaypointTicks >= 40 || crow.position().distanceToSqr(orbitWaypoint) < 2.25) {
            selectNextOrbitWaypoint();
        }
    }

    private void selectNextOrbitWaypoint() {
        // Each waypoint moves 15 degrees along the circle, so one full lap takes 24 waypoints.
        orbitAngle += orbitDirection * (float) Math.toRadians(15.0);
        // The radius drifts by up to ±1 within 5 to 10, and the height by up to ±0.7 within ±2, so
        // the path wobbles without leaving the band.
        orbitRadius = clamp(orbitRadius + crow.getRandom().nextFloat() * 2.0F - 1.0F, ORBIT_RADIUS_MIN, ORBIT_RADIUS_MAX);
        orbitHeightOffset = clamp(orbitHeightOffset + crow.getRandom().nextFloat() * 1.4F - 0.7F, -2.0F, 2.0F);
        double x = orbitCenter.x + Math.cos(orbitAngle) * orbitRadius;
        double y = orbitCenter.y + orbitHeightOffset;
        double z = orbitCenter.z + Math.sin(orbitAngle) * orbitRadius;
        orbitWaypoint = new Vec3(x, y, z);
        orbitWaypointTicks = 0;
        crow.getMoveControl().setWantedPosition(x, y, z, ORBIT_SPEED);
    }

    private void tickDescent() {
        // With no target, the crow only searches this tick, subject to the cooldown, and skips
        // stall tracking.
        if (landingFeetPosition == null) {
            trySetLandingTarget();
            return;
        }
        Vec3 currentPosition = crow.position();
        // 0.0004 is 0.02 squared, so moving under 0.02 blocks in a tick while airborne counts as
        // stalled. Standing on the ground resets the count.
        if (previousDescentPosition != null && currentPosition.distanceToSqr(previousDescentPosition) < 0.0004 && !crow.onGround()) {
            descentStallTicks++;
        } else {
            descentStallTicks = 0;
        }
        previousDescentPosition = currentPosition;
        // After 40 stalled ticks in a row, the target is blacklisted, the state is reset, and with
        // the cooldown zeroed a new search runs at once.
        if (descentStallTicks >= DESCENT_STALL_TICKS) {
            failedLandingTargets.add(landingFeetPosition);
            landingFeetPosition = null;
            previousDescentPosition = null;
            descentStallTicks = 0;
            landingSearchCooldown = 0;
            clearMoveTarget();
            trySetLandingTarget();
        }
    }

    private void trySetLandingTarget() {
        if (landingSearchCooldown > 0) {
            landingSearchCooldown--;
            return;
        }
        // The cooldown is set before searching, so a failed search waits 20 ticks before retrying,
        // while a found target zeroes it.
        landingSearchCooldown = 20;
        landingFeetPosition = findSafeLandingPosition();
        if (landingFeetPosition == null) {
            return;
        }
        Vec3 target = landingTarget(landingFeetPosition);
        crow.getNavigation().stop();
        crow.getMoveControl().setWantedPosition(target.x, target.y, target.z, DESCENT_SPEED);
        landingSearchCooldown = 0;
    }

    private BlockPos findSafeLandingPosition() {
        Level level = crow.level();
        BlockPos origin = crow.blockPosition();
        // Rings grow outward by Chebyshev distance, so nearer columns win. Radius 0 is the crow's
        // own column, and radius 16 covers up to 33x33 columns.
        for (int radius = 0; radius <= LANDING_SEARCH_RADIUS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Only the outer ring of the current radius is checked
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                        continue;
                    }
                    int x = origin.getX() + dx;
                    int z = origin.getZ() + dz;
                    BlockPos column = new BlockPos(x, origin.getY(), z);
                    if (!level.isLoaded(column)) {
                        continue;
                    }
                    // The MOTION_BLOCKING_NO_LEAVES height is the first y above the top blocking
                    // non-leaf block, so feet is where the crow would stand and floor is the block
                    // under it.
                    int feetY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                    BlockPos feet = new BlockPos(x, feetY, z);
                    // The spot must lie more than one block below the crow. With the crow at y=70,
                    // feetY 69 fails (69 < 69 is false) and 68 passes.
                    if (feetY < crow.getY() - 1.0 && !failedLandingTargets.contains(feet)) {
                        BlockPos floor = feet.below();
                        BlockState floorState = level.getBlockState(floor);
                        // The floor must have a sturdy top, no fluid and no hazard, with two air
                        // blocks above it for the crow's body.
                        if (floorState.isFaceSturdy(level, floor, Direction.UP)
                                && floorState.getFluidState().isEmpty()
                                && !isHazardousLandingBlock(floorState)
                                && level.getBlockState(feet).isAir()
                                && level.getBlockState(feet.above()).isAir()) {
                            return feet;
                        }
                    }
                }
            }
        }
        return null;
    }

    private void tickTakeoff() {
        // Takeoff only acts on the ground. Once airborne, this method does nothing and the stage
        // change is left to the crow.
        if (!crow.onGround()) {
            return;
        }
        // This is a post-decrement. Starting from 0, the first grounded tick jumps. After a jump
        // sets 10, ten grounded ticks return and the eleventh retries.
        if (takeoffRetryTicks-- > 0) {
            return;
        }
        crow.getJumpControl().jump();
        // The takeoff target is 2 to 4 blocks away horizontally in a random direction and 4 blocks
        // up.
        double angle = crow.getRandom().nextFloat() * Math.PI * 2.0;
        double distance = 2.0 + crow.getRandom().nextFloat() * 2.0;
        double targetX = crow.getX() + Math.cos(angle) * distance;
        double targetY = crow.getY() + 4.0;
        double targetZ = crow.getZ() + Math.sin(angle) * distance;
        crow.getNavigation().moveTo(targetX, targetY, targetZ, TAKEOFF_SPEED);
        takeoffRetryTicks = 10;
    }

    /**
     * The target is centred on the block horizontally and placed at the feet height, not the floor
     * top.
     */
    private static Vec3 landingTarget(BlockPos feetPosition) {
        return new Vec3(feetPosition.getX() + 0.5, feetPosition.getY(), feetPosition.getZ() + 0.5);
    }

    private void clearMoveTarget() {
        // Aiming at the current position with speed 0 cancels any earlier move-control target.
        crow.getMoveControl().setWantedPosition(crow.getX(), crow.getY(), crow.getZ(), 0.0);
    }

    private static boolean isHazardousLandingBlock(BlockState state) {
        return state.is(Blocks.CACTUS)
                || state.is(Blocks.MAGMA_BLOCK)
                || state.is(Blocks.CAMPFIRE)
                || state.is(Blocks.SOUL_CAMPFIRE);
    }

    private boolean isCycleStage(CrowEntity.FlightStage stage) {
        return stage == CrowEntity.FlightStage.BIG_BIRD_ORBIT
                || stage == CrowEntity.FlightStage.DESCENDING
                || stage == CrowEntity.FlightStage.RESTING
                || stage == CrowEntity.FlightStage.TAKEOFF;
    }

    private static float clamp(float value, float minimum, float maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
