package com.ixbevik.common.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Detects vertical wall surfaces for bouldering mobs.
 */
public final class BoulderingClimbHelper {
    private static final double SURFACE_SAMPLE_MARGIN = 0.02D;
    private static final double LOWER_SURFACE_SAMPLE_OFFSET = 0.25D;
    private static final double UPPER_SURFACE_SAMPLE_OFFSET = 1.25D;

    private BoulderingClimbHelper() {
    }

    /**
     * True when some horizontal side has solid wall faces at both 0.25 and 1.25 blocks above the
     * box bottom.
     */
    public static boolean hasVerticalSurface(Mob mob) {
        AABB box = mob.m_20191_();
        double lowerY = box.f_82289_ + LOWER_SURFACE_SAMPLE_OFFSET;
        double upperY = box.f_82289_ + UPPER_SURFACE_SAMPLE_OFFSET;
        // Guards against sample offsets being set so the upper one is not above the lower one.
        if (upperY <= lowerY) {
            return false;
        }

        for (Direction direction : Direction.Plane.HORIZONTAL) {
            // Samples sit 0.02 outside the box on the tested axis so they land in the neighbouring
            // block. The other axis uses the mob's centre.
            double sampleX = direction.m_122434_() == Direction.Axis.X
                ? (direction.m_122429_() > 0 ? box.f_82291_ + SURFACE_SAMPLE_MARGIN : box.f_82288_ - SURFACE_SAMPLE_MARGIN)
                : mob.m_20185_();
            double sampleZ = direction.m_122434_() == Direction.Axis.Z
                ? (direction.m_122431_() > 0 ? box.f_82293_ + SURFACE_SAMPLE_MARGIN : box.f_82290_ - SURFACE_SAMPLE_MARGIN)
                : mob.m_20189_();
            BlockPos lowerPos = BlockPos.m_274561_(sampleX, lowerY, sampleZ);
            BlockPos upperPos = BlockPos.m_274561_(sampleX, upperY, sampleZ);
            // Needs two different block rows. With offsets exactly one block apart they always
            // differ.
            if (lowerPos.m_123342_() == upperPos.m_123342_()) {
                continue;
            }

            // Tests the wall face that points back at the mob.
            Direction wallFace = direction.m_122424_();
            if (hasSolidFace(mob, lowerPos, wallFace) && hasSolidFace(mob, upperPos, wallFace)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasSolidFace(Mob mob, BlockPos pos, Direction face) {
        BlockState state = mob.m_9236_().m_8055_(pos);
        // A block with an empty collision shape never counts, even if its face check passes.
        return !state.m_60812_(mob.m_9236_(), pos).m_83281_() && state.m_60783_(mob.m_9236_(), pos, face);
    }
}
