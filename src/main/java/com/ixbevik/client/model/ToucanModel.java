/*
 * Defines a toucan model's geometry and poses its parts each frame according to the entity's
 * state. createBodyLayer builds the part tree on a 32x32 texture, and the constructor looks up
 * those parts by name. On each render, prepare resets every part to a base pose and applies a
 * fixed per-state offset. animate then adds motion from head angles, limb swing and time. getState
 * picks party over sitting, then chooses ground or air. renderOnShoulder skips the entity lookup
 * and forces the shoulder state.
 */
package com.ixbevik.client.model;

import com.ixbevik.common.entity.ToucanEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class ToucanModel extends EntityModel<ToucanEntity> {
    /**
     * Root of the part tree; rendering it draws every child, including the feather nested under
     * the head.
     */
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart wing0;
    private final ModelPart wing1;
    private final ModelPart head;
    private final ModelPart feather;
    private final ModelPart tail;
    private final ModelPart leg0;
    private final ModelPart leg1;

    public ToucanModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.wing0 = root.getChild("wing0");
        this.wing1 = root.getChild("wing1");
        this.head = root.getChild("head");
        // The feather is a child of the head, so it inherits the head's position and rotation.
        this.feather = this.head.getChild("feather");
        this.tail = root.getChild("tail");
        this.leg0 = root.getChild("leg0");
        this.leg1 = root.getChild("leg1");
    }

    /**
     * Each addBox takes a corner offset and then a size. A zero width, as on the wing sheets,
     * feather and tail fan, makes a flat plane. prepare later resets the position and rotation of
     * every part except the feather, so several values here differ from what is drawn once it has
     * run (body xRot is 0.4363 here but 0.4937 in prepare).
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = CubeDeformation.NONE;
        root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(1, 8).addBox(-2.5F, 0.0F, -1.5F, 5.0F, 6.0F, 3.0F, none),
                PartPose.offsetAndRotation(0.0F, 16.5F, -3.0F, 0.4363F, 0.0F, 0.0F));
        root.addOrReplaceChild("wing0", CubeListBuilder.create()
                        .texOffs(19, 8).addBox(-0.5F, 0.0F, -1.5F, 1.0F, 5.0F, 3.0F, none)
                        .texOffs(21, 17).addBox(-0.5F, 0.0F, -3.5F, 0.0F, 6.0F, 5.0F, none),
                PartPose.offsetAndRotation(2.5F, 16.78F, -2.65F, 0.2618F, 3.1416F, 0.0F));
        root.addOrReplaceChild("wing1", CubeListBuilder.create()
                        .texOffs(19, 8).addBox(-0.5F, 0.0F, -1.5F, 1.0F, 5.0F, 3.0F, none)
                        .texOffs(21, 17).addBox(0.5F, 0.0F, -3.5F, 0.0F, 6.0F, 5.0F, none),
                PartPose.offsetAndRotation(-2.5F, 16.78F, -2.65F, 0.2618F, 3.1416F, 0.0F));
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(2, 1).addBox(-1.5F, -2.5F, -1.0F, 3.0F, 4.0F, 2.0F, none)
                        .texOffs(3, 22).addBox(-1.5F, -2.5F, -7.0F, 3.0F, 3.0F, 6.0F, none),
                PartPose.offset(0.0F, 15.7F, -2.8F));
        head.addOrReplaceChild("feather", CubeListBuilder.create()
                        .texOffs(2, 20).addBox(0.0F, -4.8F, -1.1F, 0.0F, 3.0F, 3.0F, none),
                PartPose.ZERO);
        root.addOrReplaceChild("tail", CubeListBuilder.create()
                        .texOffs(22, 1).addBox(-1.5F, -1.0F, -1.0F, 3.0F, 4.0F, 1.0F, none)
                        .texOffs(24, 6).addBox(-2.5F, 3.0F, 0.0F, 4.0F, 5.0F, 0.0F, none),
                PartPose.offsetAndRotation(0.0F, 21.1F, 1.2F, 0.8727F, 0.0F, 0.0F));
        // The left leg mirrors the shared texture region so both legs can use offset 12,17.
        root.addOrReplaceChild("leg0", CubeListBuilder.create()
                        .texOffs(12, 17).mirror().addBox(-1.0F, -0.5F, -2.0F, 2.0F, 2.0F, 2.0F, none).mirror(false),
                PartPose.offset(1.5F, 22.5F, -0.5F));
        root.addOrReplaceChild("leg1", CubeListBuilder.create()
                        .texOffs(12, 17).addBox(-2.0F, -0.5F, -2.0F, 2.0F, 2.0F, 2.0F, none),
                PartPose.offset(-0.5F, 22.5F, -0.5F));
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void prepareMobModel(ToucanEntity entity, float limbSwing, float limbSwingAmount, float partialTick) {
        // Only applies the static per-state pose; setupAnim recomputes the state and repeats this
        // before animating.
        this.prepare(getState(entity));
    }

    @Override
    public void setupAnim(ToucanEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        State state = getState(entity);
        // Resetting first is required because animate and the state branches use += on leg
        // rotations; without it those angles would build up across frames.
        this.prepare(state);
        this.animate(state, entity.tickCount, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * The int ageInTicks only reaches animate's tick argument, which only the party branch reads.
     * Passing 0 for the float age keeps the vertical offset and wing flap at zero.
     */
    public void renderOnShoulder(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                                 float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, int ageInTicks) {
        this.prepare(State.ON_SHOULDER);
        this.animate(State.ON_SHOULDER, ageInTicks, limbSwing, limbSwingAmount, 0.0F, netHeadYaw, headPitch);
        this.root.render(poseStack, buffer, packedLight, packedOverlay);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }

    private void prepare(State state) {
        // Sets position before rotation for every part, so the sitting branch's += on leg y starts
        // from 22.5 and ends at 23.5.
        this.head.setPos(0.0F, 15.7F, -2.8F);
        this.head.xRot = 0.0F;
        this.head.yRot = 0.0F;
        this.head.zRot = 0.0F;
        this.feather.xRot = -0.2214F;
        this.body.setPos(0.0F, 16.5F, -3.0F);
        this.body.xRot = 0.4937F;
        this.body.yRot = 0.0F;
        this.body.zRot = 0.0F;
        this.wing0.setPos(2.5F, 16.94F, -2.76F);
        this.wing0.xRot = -0.6981F;
        this.wing0.yRot = -Mth.PI;
        this.wing0.zRot = 0.0F;
        this.wing1.setPos(-2.5F, 16.94F, -2.76F);
        this.wing1.xRot = -0.6981F;
        this.wing1.yRot = -Mth.PI;
        this.wing1.zRot = 0.0F;
        this.tail.setPos(0.0F, 21.1F, 1.2F);
        this.tail.xRot = 0.0F;
        this.tail.yRot = 0.0F;
        this.tail.zRot = 0.0F;
        this.leg0.setPos(1.5F, 22.5F, -0.5F);
        this.leg1.setPos(-0.5F, 22.5F, -0.5F);
        this.leg0.xRot = -0.0299F;
        this.leg1.xRot = -0.0299F;
        this.leg1.yRot = 0.0F;
        this.leg0.yRot = 0.0F;
        this.leg1.zRot = 0.0F;
        this.leg0.zRot = 0.0F;
        // Party takes no vertical shift here; its motion comes entirely from animate. ON_SHOULDER
        // matches no branch and keeps the base pose.
        if (state == State.SITTING) {
            this.head.y = 17.59F;
            this.tail.xRot = 1.5389F;
            this.tail.y = 22.97F;
            this.body.y = 18.4F;
            this.wing0.zRot = -0.0873F;
            this.wing0.y = 16.94F + 1.9F;
            this.wing1.zRot = 0.0873F;
            this.wing1.y = 16.94F + 1.9F;
            this.leg0.y += 1.0F;
            this.leg1.y += 1.0F;
            this.leg0.xRot += 1.0F;
            this.leg1.xRot += 1.0F;
        } else if (state == State.PARTY) {
            this.leg0.zRot = -0.3491F;
            this.leg1.zRot = 0.3491F;
        } else if (state == State.FLYING) {
            // Adds to the reset value -0.0299, giving about 0.668 radians of leg tuck in flight.
            this.leg0.xRot += 0.6981F;
            this.leg1.xRot += 0.6981F;
        }
    }

    private void animate(State state, int tick, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees become radians. This look rotation is kept for sitting, overridden to zero for
        // party, and kept for the remaining states.
        this.head.xRot = headPitch * Mth.DEG_TO_RAD;
        this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        // Sitting keeps the crouched pose from prepare untouched apart from the head turn.
        if (state == State.SITTING) {
            return;
        }
        if (state == State.PARTY) {
            // tickCount is used as an angle in radians, so the head, body, wings and tail move
            // around a circle of radius 1. At tick 0, x=1 and y=0, so head.x=1 and head.y=15.7.
            float x = Mth.cos(tick);
            float y = Mth.sin(tick);
            this.head.x = x;
            this.head.y = 15.7F + y;
            this.head.xRot = 0.0F;
            this.head.yRot = 0.0F;
            // Rolls the head in step with the vertical bob, up to 0.4 radians either way.
            this.head.zRot = y * 0.4F;
            this.body.x = x;
            this.body.y = 16.5F + y;
            this.wing0.zRot = -0.0873F - ageInTicks;
            this.wing0.x = 2.5F + x;
            this.wing0.y = 16.94F + y;
            this.wing1.zRot = 0.0873F + ageInTicks;
            this.wing1.x = -2.5F + x;
            this.wing1.y = 16.94F + y;
            this.tail.x = x;
            this.tail.y = 21.1F + y;
            return;
        }
        if (state == State.STANDING) {
            // The second leg gets a phase shift of PI, so the legs swing opposite. With limbSwing
            // 0 and amount 1, leg0 gains 1.4 and leg1 loses 1.4.
            this.leg0.xRot += Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
            this.leg1.xRot += Mth.cos(limbSwing * 0.6662F + Mth.PI) * 1.4F * limbSwingAmount;
        }
        // Shifts every part down by the same amount; ageInTicks 2 gives y=0.6, so head.y becomes
        // 16.3.
        float y = ageInTicks * 0.3F;
        // Standing wings stay folded at ±0.0873; other states roll them outward by ageInTicks
        // radians in opposite directions.
        float flapAge = state == State.STANDING ? 0.0F : ageInTicks;
        this.head.y = 15.7F + y;
        // Tail rests at 1.015 radians and sways by up to 0.3 times limbSwingAmount in step with
        // the walk cycle.
        this.tail.xRot = 1.015F + Mth.cos(limbSwing * 0.6662F) * 0.3F * limbSwingAmount;
        this.tail.y = 21.1F + y;
        this.body.y = 16.5F + y;
        this.wing0.zRot = -0.0873F - flapAge;
        this.wing0.y = 16.94F + y;
        this.wing1.zRot = 0.0873F + flapAge;
        this.wing1.y = 16.94F + y;
        this.leg0.y = 22.5F + y;
        this.leg1.y = 22.5F + y;
    }

    private static State getState(ToucanEntity entity) {
        // Party is checked first so it wins over sitting; a mob that is neither counts as flying
        // whenever it is off the ground.
        if (entity.isPartyParrot()) {
            return State.PARTY;
        }
        if (entity.isInSittingPose()) {
            return State.SITTING;
        }
        return entity.onGround() ? State.STANDING : State.FLYING;
    }

    /**
     * ON_SHOULDER is never returned by getState and comes only from renderOnShoulder.
     */
    private enum State {
        FLYING,
        STANDING,
        SITTING,
        PARTY,
        ON_SHOULDER
    }
}
