/*
 * Poses a horned sheep's wool layer the vanilla sheep-fur way, then applies grazing, two keyframe
 * animations and a lowered ram pose on top. The fur model and a private HierarchicalModel share
 * one ModelPart tree, so keyframes played through the helper move the same parts the fur renders.
 * prepareMobModel stores the eating scales for the partial tick and setupAnim consumes them, so
 * the code relies on that call order.
 */
package com.ixbevik.client.model;

import com.ixbevik.client.model.animation.HornedSheepAnimation;
import com.ixbevik.common.entity.HornedSheep;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;

public class HornedSheepFurModel<T extends HornedSheep> extends SheepFurModel<T> {
    private final ModelPart root;
    private final SheepAnimator<T> animator;
    /**
     * Cached by prepareMobModel for the following setupAnim.
     */
    private float headEatAngleX;
    private float headEatPositionScale;

    public HornedSheepFurModel(ModelPart root) {
        super(root);
        this.root = root;
        this.animator = new SheepAnimator<>(root);
    }

    @Override
    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        super.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
        this.headEatAngleX = entity.getHeadEatAngleScale(partialTicks);
        this.headEatPositionScale = entity.getHeadEatPositionScale(partialTicks);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Keyframe playback adds offsets to the current pose, so every part is reset first to keep
        // those offsets from piling up frame after frame.
        this.root.getAllParts().forEach(ModelPart::resetPose);
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Applies only while grazing: a scale of 1 moves the head from 6 to 6 + 9 = 15 and
        // replaces the vanilla head pitch.
        if (this.headEatPositionScale > 0.0F) {
            this.head.xRot = this.headEatAngleX;
            this.head.y = 6.0F + this.headEatPositionScale * 9.0F;
        }

        // Attack plays first, then goring; both add onto the grazing-adjusted pose and may run
        // together.
        this.animator.animate(entity.attackAnimationState, HornedSheepAnimation.ATAQUE3, ageInTicks);
        this.animator.animate(entity.goringAnimationState, HornedSheepAnimation.CORNADA, ageInTicks);

        // Applied last so it wins over any animated head height; the max keeps a steeper pitch
        // already set and otherwise forces 0.95 rad.
        if (entity.getRamState() == 3) {
            this.head.y = 10.5F;
            this.head.xRot = Math.max(this.head.xRot, 0.95F);
        }
    }

    /**
     * Serves only to reach HierarchicalModel keyframe playback on the shared root; its own
     * setupAnim does nothing.
     */
    private static class SheepAnimator<T extends HornedSheep> extends HierarchicalModel<T> {
        private final ModelPart root;

        public SheepAnimator(ModelPart root) {
            this.root = root;
        }

        @Override
        public ModelPart root() {
            return this.root;
        }

        @Override
        public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        }

        /**
         * Both animate overloads are re-declared public so the enclosing model can call them.
         */
        @Override
        public void animate(AnimationState animationState, AnimationDefinition animationDefinition, float ageInTicks) {
            super.animate(animationState, animationDefinition, ageInTicks);
        }

        @Override
        public void animate(AnimationState animationState, AnimationDefinition animationDefinition, float ageInTicks, float speed) {
            super.animate(animationState, animationDefinition, ageInTicks, speed);
        }
    }
}
