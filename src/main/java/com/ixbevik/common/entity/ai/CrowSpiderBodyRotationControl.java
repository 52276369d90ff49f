/*
 * While spider-hunt movement is active, the head takes the body's previous yaw and the body snaps
 * to the entity's yaw, so the model faces the swoop heading; otherwise the standard body rotation
 * applies.
 */
package com.ixbevik.common.entity.ai;

import com.ixbevik.common.entity.CrowEntity;

import net.minecraft.world.entity.ai.control.BodyRotationControl;

public final class CrowSpiderBodyRotationControl extends BodyRotationControl {
    private final CrowEntity crow;

    public CrowSpiderBodyRotationControl(CrowEntity crow) {
        super(crow);
        this.crow = crow;
    }

    @Override
    public void clientTick() {
        if (crow.isSpiderHuntMovementActive()) {
            crow.yHeadRot = crow.yBodyRot;
            crow.yBodyRot = crow.getYRot();
        } else {
            super.clientTick();
        }
    }
}
