// Stand-in for Minecraft's ZombieModel: a humanoid model that raises its arms while aggressive.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieModel<T extends Zombie> extends HumanoidModel<T> {
    public ZombieModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (entity.isAggressive()) {
            // Minecraft's zombie always raises its arms; this stub only while aggressive.
            rightArm.xRot = leftArm.xRot = (float) (-Math.PI / 2);
        }
    }
}
