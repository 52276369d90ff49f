/*
 * Decides whether a mob has a climbable wall beside it. Each horizontal side of its bounding box
 * is sampled at 0.25 and 1.25 blocks above its feet. A side counts only when both sampled blocks
 * have collision and a sturdy face toward the mob. playClimbSounds builds sound cues on this check
 * and returns the result, which the caller passes back as wasClimbing on the next call.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Detects vertical wall surfaces for bouldering mobs.
 */
public final class BoulderingClimbHelper {
    /**
     * Samples sit 0.02 outside the box so they fall in the neighbouring block: a box with maxX
     * 10.3 is sampled at x 10.32, inside block 10.
     */
    private static final double SURFACE_SAMPLE_MARGIN = 0.02D;
    private static final double LOWER_SURFACE_SAMPLE_OFFSET = 0.25D;
    private static final double UPPER_SURFACE_SAMPLE_OFFSET = 1.25D;

    private BoulderingClimbHelper() {
    }

    /**
     * Plays a grunt when a climb starts and a step every 10 ticks while it lasts, and returns
     * whether the mob climbs now.
     */
    public static boolean playClimbSounds(Mob mob, boolean wasClimbing) {
        boolean climbing = hasVerticalSurface(mob);
        if (climbing && !wasClimbing) {
            mob.playSound(ModSounds.BOULDERING_ZOMBIE_CLIMB_GRUNT.get(), 0.8F, mob.getVoicePitch());
        } else if (climbing && mob.tickCount % 10 == 0) {
            mob.playSound(ModSounds.BOULDERING_ZOMBIE_CLIMB_STEP.get(), 0.6F, 0.9F + mob.getRandom().nextFloat() * 0.2F);
        }
        return climbing;
    }

    public static boolean hasVerticalSurface(Mob mob) {
        AABB box = mob.getBoundingBox();
        double lowerY = box.minY + LOWER_SURFACE_SAMPLE_OFFSET;
        double upperY = box.minY + UPPER_SURFACE_SAMPLE_OFFSET;
        if (upperY <= lowerY) {
            return false;
        }

        for (Direction direction : Direction.Plane.HORIZONTAL) {
            // East and west samples sit just past the box's X edge at the mob's centre Z. North
            // and south samples do the same on Z at the mob's centre X.
            double sampleX = direction.getAxis() == Direction.Axis.X
                ? (direction.getStepX() > 0 ? box.maxX + SURFACE_SAMPLE_MARGIN : box.minX - SURFACE_SAMPLE_MARGIN)
                : mob.getX();
            double sampleZ = direction.getAxis() == Direction.Axis.Z
                ? (direction.getStepZ() > 0 ? box.maxZ + SURFACE_SAMPLE_MARGIN : box.minZ - SURFACE_SAMPLE_MARGIN)
                : mob.getZ();
            BlockPos lowerPos = BlockPos.containing(sampleX, lowerY, sampleZ);
            BlockPos upperPos = BlockPos.containing(sampleX, upperY, sampleZ);
            if (lowerPos.getY() == upperPos.getY()) {
                continue;
            }

            // A wall to the east must present a sturdy west face toward the mob, and likewise for
            // the other sides.
            Direction wallFace = direction.getOpposite();
            if (hasSolidFace(mob, lowerPos, wallFace) && hasSolidFace(mob, upperPos, wallFace)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasSolidFace(Mob mob, BlockPos pos, Direction face) {
        BlockState state = mob.level().getBlockState(pos);
        // A block needs both non-empty collision and a sturdy face, so shapes with collision but
        // no full face on that side do not count as wall.
        return !state.getCollisionShape(mob.level(), pos).isEmpty() && state.isFaceSturdy(mob.level(), pos, face);
    }
}
