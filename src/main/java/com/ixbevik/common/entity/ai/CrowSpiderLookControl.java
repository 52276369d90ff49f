/*
 * Skips the standard look updates while spider-hunt movement is active, leaving head orientation
 * to the swoop movement and body rotation control.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.entity.CrowEntity;

import net.minecraft.world.entity.ai.control.LookControl;

public final class CrowSpiderLookControl extends LookControl {
    private final CrowEntity crow;

    public CrowSpiderLookControl(CrowEntity crow) {
        super(crow);
        this.crow = crow;
    }

    @Override
    public void tick() {
        if (!crow.isSpiderHuntMovementActive()) {
            super.tick();
        }
    }
}
