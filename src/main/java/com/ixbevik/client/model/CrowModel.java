/*
 * Builds the crow's cube mesh and poses it each frame from a state chosen from the entity: party,
 * sitting, on the ground, or airborne with or without big-bird flight. Every pose pass first runs
 * prepare, which writes a full base pose for the root and its direct parts. It then runs animate,
 * which layers head turning, leg swing, a shared bob, wing flap and the big-bird tilt on top.
 * Offsets in prepare are relative to the root, which sits at POSE_PIVOT_Y and POSE_PIVOT_Z; the
 * tail at (1.6, 4.2) therefore lands at (21.1, 1.2), its layer position. Shoulder rendering reuses
 * the same two steps with a fixed ON_SHOULDER state.
 */
package com.ixbevik.client.model;

import com.ixbevik.common.entity.CrowEntity;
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

public class CrowModel extends EntityModel<CrowEntity> {
    /**
     * Root pivot that prepare places every part relative to, so changing it shifts the whole crow
     * without altering any part offset.
     */
    private static final float POSE_PIVOT_Y = 19.5F;
    private static final float POSE_PIVOT_Z = -3.0F;
    /**
     * Base root pitch in big-bird flight before the per-tick increase; it is scaled by the blend,
     * so it is zero in ordinary flight.
     */
    private static final float FLYING_PITCH = 0.82F;
    /**
     * Body pitch baked into the layer; prepare overwrites body.xRot on every pass.
     */
    private static final float SOURCE_BODY_BIND_X_ROT = 0.4363F;
    /**
     * Net pitches the body, legs and tail reach at big-bird blend 1; animate subtracts the root
     * pitch from each so the root tilt is not added on top.
     */
    private static final float FLYING_BODY_TARGET_X_ROT = 1.3089646F;
    private static final float FLYING_LEG0_TARGET_X_ROT = 1.0471976F;
    private static final float FLYING_LEG1_TARGET_X_ROT = 1.0908308F;
    private static final float FLYING_TAIL_TARGET_X_ROT = 0.87266463F;
    /**
     * Radians of wing xRot added per tick of age at full big-bird blend.
     */
    private static final float BIG_BIRD_SWEEP_AMPLITUDE = 0.02975F;
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart wing0;
    private final ModelPart wing1;
    private final ModelPart head;
    private final ModelPart feather;
    private final ModelPart tail;
    private final ModelPart leg0;
    private final ModelPart leg1;

    /**
     * Expects a root baked from createBodyLayer; getChild throws if a named part is absent.
     */
    public CrowModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.wing0 = root.getChild("wing0");
        this.wing1 = root.getChild("wing1");
        this.head = root.getChild("head");
        this.feather = this.head.getChild("head_r1");
        this.tail = root.getChild("tail");
        this.leg0 = root.getChild("leg0");
        this.leg1 = root.getChild("leg1");
    }

    /**
     * Texture offsets assume the 32 by 32 sheet declared at the end, and mirror() flips the UVs
     * only of boxes added before the matching mirror(false).
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = CubeDeformation.NONE;
        root.addOrReplaceChild(
                "body",
                CubeListBuilder.create().texOffs(2, 8).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F, none),
                PartPose.offsetAndRotation(0.0F, 16.5F, -3.0F, SOURCE_BODY_BIND_X_ROT, 0.0F, 0.0F)
        );
        // Both wings are yawed by pi so their boxes face backward; wing0 mirrors only its first
        // box, wing1 its second and third.
        root.addOrReplaceChild(
                "wing0",
                CubeListBuilder.create()
                        .texOffs(19, 8)
                        .mirror()
                        .addBox(-0.5F, 0.0F, -1.5F, 1.0F, 5.0F, 3.0F, none)
                        .mirror(false)
                        .texOffs(24, 21)
                        .addBox(-0.5F, 0.0F, -4.5F, 1.0F, 7.0F, 3.0F, none)
                        .texOffs(14, 22)
                        .addBox(-0.5F, 5.0F, -1.5F, 1.0F, 7.0F, 3.0F, none),
                PartPose.offsetAndRotation(1.5F, 16.78F, -2.65F, 0.2618F, Mth.PI, 0.0F)
        );
        root.addOrReplaceChild(
                "wing1",
                CubeListBuilder.create()
                        .texOffs(19, 8)
                        .addBox(-0.5F, 0.0F, -1.5F, 1.0F, 5.0F, 3.0F, none)
                        .texOffs(24, 21)
                        .mirror()
                        .addBox(-0.5F, 0.0F, -4.5F, 1.0F, 7.0F, 3.0F, none)
                        .mirror(false)
                        .texOffs(24, 21)
                        .mirror()
                        .addBox(-0.5F, 5.0F, -1.5F, 1.0F, 7.0F, 3.0F, none)
                        .mirror(false),
                PartPose.offsetAndRotation(-1.5F, 16.78F, -2.65F, 0.2618F, Mth.PI, 0.0F)
        );
        PartDefinition head = root.addOrReplaceChild(
                "head",
                CubeListBuilder.create()
                        .texOffs(2, 2)
                        .addBox(-1.0F, -1.5F, -1.0F, 2.0F, 3.0F, 2.0F, none)
                        .texOffs(10, 0)
                        .addBox(-1.0F, -2.5F, -3.0F, 2.0F, 1.0F, 4.0F, none)
                        .texOffs(11, 6)
                        .addBox(-0.5F, -1.5F, -2.65F, 1.0F, 2.0F, 2.25F, none)
                        .texOffs(11, 5)
                        .addBox(-0.5F, -1.55F, -5.4F, 1.0F, 1.25F, 2.75F, none),
                PartPose.offset(0.0F, 15.7F, -2.8F)
        );
        // A zero-width plane parented to the head, so it follows every head turn and head offset.
        head.addOrReplaceChild(
                "head_r1",
                CubeListBuilder.create().texOffs(2, 18).addBox(0.0F, -14.1F, -4.9F, 0.0F, 5.0F, 4.0F, none),
                PartPose.offsetAndRotation(0.0F, 8.3F, 2.8F, -0.0436F, 0.0F, 0.0F)
        );
        PartDefinition tail = root.addOrReplaceChild(
                "tail",
                CubeListBuilder.create()
                        .texOffs(22, 1)
                        .addBox(-1.5F, -1.0F, -1.0F, 3.0F, 4.0F, 1.0F, none)
                        .texOffs(24, 17)
                        .addBox(-1.5F, 3.0F, 0.0F, 3.0F, 5.0F, 0.0F, none),
                PartPose.offsetAndRotation(0.0F, 21.1F, 1.2F, 0.8727F, 0.0F, 0.0F)
        );
        // A flat second tail fan parented to the tail, so it inherits whatever pitch animate gives
        // the tail.
        tail.addOrReplaceChild(
                "tail_r1",
                CubeListBuilder.create()
                        .texOffs(24, 17)
                        .mirror()
                        .addBox(-1.5F, -4.9F, 0.2F, 3.0F, 5.0F, 0.0F, none)
                        .mirror(false),
                PartPose.offsetAndRotation(0.0F, 3.9F, 1.8F, 0.4363F, 0.0F, 0.0F)
        );
        root.addOrReplaceChild(
                "leg0",
                CubeListBuilder.create()
                        .texOffs(14, 18)
                        .addBox(-1.0F, -0.5F, -1.0F, 1.0F, 2.0F, 1.0F, none),
                PartPose.offset(1.5F, 22.5F, -0.5F)
        );
        root.addOrReplaceChild(
                "leg1",
                CubeListBuilder.create()
                        .texOffs(14, 18)
                        .addBox(-1.0F, -0.5F, -1.0F, 1.0F, 2.0F, 1.0F, none),
                PartPose.offset(-0.5F, 22.5F, -0.5F)
        );
        return LayerDefinition.create(mesh, 32, 32);
    }

    /**
     * Runs before setupAnim, which prepares again, so the final pose does not depend on this call
     * alone.
     */
    @Override
    public void prepareMobModel(CrowEntity entity, float limbSwing, float limbSwingAmount, float partialTick) {
        this.prepare(getState(entity));
    }

    @Override
    public void setupAnim(CrowEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The state is recomputed rather than carried over from prepareMobModel; both read the
        // same entity flags.
        State state = getState(entity);
        this.prepare(state);
        this.animate(state, entity.getBigBirdFlightProgress(), entity.tickCount, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Poses the crow for a shoulder ride without an entity. With ON_SHOULDER, animate skips the
     * sitting, party and standing branches, and with ageInTicks 0 the bob, flap and blend are all
     * 0, so only the head turns; ticks feeds only the party branch.
     */
    public void renderOnShoulder(
            PoseStack pose,
            VertexConsumer consumer,
            int light,
            int overlay,
            float limbSwing,
            float limbSwingAmount,
            float netHeadYaw,
            float headPitch,
            int ticks
    ) {
        this.prepare(State.ON_SHOULDER);
        this.animate(State.ON_SHOULDER, 0.0F, ticks, limbSwing, limbSwingAmount, 0.0F, netHeadYaw, headPitch);
        this.root.render(pose, consumer, light, overlay);
    }

    /**
     * Draws whatever pose setupAnim last left; unlike renderOnShoulder, it passes the tint color.
     */
    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay, int color) {
        this.root.render(pose, consumer, light, overlay, color);
    }

    /**
     * Writes absolute positions and rotations for the root and its seven direct parts, so nothing
     * from an earlier frame or state survives. The state branches add to the leg values just
     * written, so they must follow the base block.
     */
    private void prepare(State state) {
        this.root.setPos(0.0F, POSE_PIVOT_Y, POSE_PIVOT_Z);
        this.root.xRot = 0.0F;
        this.root.yRot = 0.0F;
        this.root.zRot = 0.0F;
        this.head.setPos(0.0F, -3.8000002F, 0.20000005F);
        this.head.xRot = 0.0F;
        this.head.yRot = 0.0F;
        this.head.zRot = 0.0F;
        this.body.setPos(0.0F, -3.0F, 0.0F);
        this.body.xRot = 0.4937F;
        this.body.yRot = 0.0F;
        this.body.zRot = 0.0F;
        this.wing0.setPos(1.5F, -2.5599995F, 0.24000001F);
        this.wing0.xRot = -0.6981F;
        this.wing0.yRot = (float) -Math.PI;
        this.wing0.zRot = 0.0F;
        this.wing1.setPos(-1.5F, -2.5599995F, 0.24000001F);
        this.wing1.xRot = -0.6981F;
        this.wing1.yRot = (float) -Math.PI;
        this.wing1.zRot = 0.0F;
        this.tail.setPos(0.0F, 1.6000004F, 4.2F);
        this.tail.xRot = 0.0F;
        this.tail.yRot = 0.0F;
        this.tail.zRot = 0.0F;
        this.leg0.setPos(1.5F, 3.0F, 2.5F);
        this.leg1.setPos(-0.5F, 3.0F, 2.5F);
        this.leg0.xRot = -0.0299F;
        this.leg1.xRot = -0.0299F;
        this.leg0.yRot = this.leg1.yRot = 0.0F;
        this.leg0.zRot = this.leg1.zRot = 0.0F;
        // Sitting moves the head from -3.8 to -1.91 and the body from -3 to -1.1, folds the tail
        // to about 1.54 rad, and leaves each leg at y 4 with xRot -0.0299 + 1 = 0.9701.
        if (state == State.SITTING) {
            this.head.y = -1.9099998F;
            this.tail.xRot = 1.5389F;
            this.tail.y = 3.4699993F;
            this.body.y = -1.1000004F;
            this.wing0.zRot = -0.0873F;
            this.wing0.y = -0.65999985F;
            this.wing1.zRot = 0.0873F;
            this.wing1.y = -0.65999985F;
            this.leg0.y += 1.0F;
            this.leg1.y += 1.0F;
            this.leg0.xRot += 1.0F;
            this.leg1.xRot += 1.0F;
        } else if (state == State.PARTY) {
            this.leg0.zRot = -0.3491F;
            this.leg1.zRot = 0.3491F;
        } else if (state == State.FLYING || state == State.BIG_BIRD_FLY) {
            this.leg0.xRot += 0.6981F;
            this.leg1.xRot += 0.6981F;
        }
    }

    private void animate(
            State state,
            float bigBirdProgress,
            int tickCount,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // Degrees to radians. This is set first so that sitting keeps the head turn, while the
        // party branch overwrites it.
        this.head.xRot = headPitch * (float) (Math.PI / 180.0);
        this.head.yRot = netHeadYaw * (float) (Math.PI / 180.0);

        if (state == State.SITTING) {
            return;
        }

        if (state == State.PARTY) {
            // Party shifts the head, body, wings and tail by the same side and bounce, taken from
            // the integer tick count, so they stay joined; the legs are not shifted.
            float side = Mth.cos(tickCount);
            float bounce = Mth.sin(tickCount);
            this.head.x = side;
            this.head.y = -3.8000002F + bounce;
            this.head.xRot = 0.0F;
            this.head.yRot = 0.0F;
            this.head.zRot = bounce * 0.4F;
            this.body.x = side;
            this.body.y = -3.0F + bounce;
            this.wing0.zRot = -0.0873F - ageInTicks;
            this.wing0.x = 1.5F + side;
            this.wing0.y = -2.5599995F + bounce;
            this.wing1.zRot = 0.0873F + ageInTicks;
            this.wing1.x = -1.5F + side;
            this.wing1.y = -2.5599995F + bounce;
            this.tail.x = side;
            this.tail.y = 1.6000004F + bounce;
            return;
        }

        // The pi phase shift makes leg1's cosine the negative of leg0's, so the legs swing half a
        // cycle apart; a limbSwingAmount of 0 leaves them still.
        if (state == State.STANDING) {
            this.leg0.xRot += Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
            this.leg1.xRot += Mth.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        }

        // bob is added equally to the head, tail, body, wings and legs below, so the parts rise
        // together. blend is nonzero only in big-bird flight, so every blend term vanishes in
        // other states. flapAge 0 holds the wings at their rest roll while standing.
        float bob = ageInTicks * 0.3F;
        boolean flying = state == State.FLYING || state == State.BIG_BIRD_FLY;
        float blend = state == State.BIG_BIRD_FLY ? bigBirdProgress : 0.0F;
        float flapAge = state == State.STANDING ? 0.0F : ageInTicks;
        this.head.y = -3.8000002F + bob;
        // The tail pitch set here is also the start value of the big-bird tail lerp below.
        this.tail.xRot = 1.015F + Mth.cos(limbSwing * 0.6662F) * 0.3F * limbSwingAmount;
        this.tail.y = 1.6000004F + bob;
        this.body.y = -3.0F + bob;
        this.body.xRot = 0.4937F;

        if (flying) {
            // Children rotate inside the root, so each lerped target minus rootPitch gives the
            // intended net pitch. At blend 0, rootPitch is 0 and the body and legs get 0.4937 and
            // 0.6682, the prepare values. At blend 1 and age 0, the root tilts 0.82 and the body
            // keeps 1.309 - 0.82 = 0.489.
            float rootPitch = (FLYING_PITCH + ageInTicks * 0.045F) * blend;
            this.root.xRot = rootPitch;
            this.body.xRot = Mth.lerp(blend, 0.4937F, FLYING_BODY_TARGET_X_ROT) - rootPitch;
            this.leg0.xRot = Mth.lerp(blend, 0.6682F, FLYING_LEG0_TARGET_X_ROT) - rootPitch;
            this.leg1.xRot = Mth.lerp(blend, 0.6682F, FLYING_LEG1_TARGET_X_ROT) - rootPitch;
            this.tail.xRot = Mth.lerp(blend, this.tail.xRot, FLYING_TAIL_TARGET_X_ROT) - rootPitch;
            this.wing0.xRot = -0.6981F + ageInTicks * BIG_BIRD_SWEEP_AMPLITUDE * blend;
            this.wing1.xRot = -0.6981F + ageInTicks * BIG_BIRD_SWEEP_AMPLITUDE * blend;
        }

        this.wing0.zRot = -0.0873F - flapAge;
        this.wing0.y = -2.5599995F + bob;
        this.wing1.zRot = 0.0873F + flapAge;
        this.wing1.y = -2.5599995F + bob;
        // At blend 1 the legs move from y 3 and z 2.5 to y 0 and z 4.5, before bob is added.
        this.leg0.y = this.leg1.y = 3.0F + bob - 3.0F * blend;
        this.leg0.z = this.leg1.z = 2.5F + 2.0F * blend;
    }

    /**
     * The order sets priority: party wins over sitting, and sitting over ground contact.
     * ON_SHOULDER is never returned and is used only by renderOnShoulder.
     */
    private static State getState(CrowEntity entity) {
        if (entity.isPartyParrot()) {
            return State.PARTY;
        }

        if (entity.isInSittingPose()) {
            return State.SITTING;
        }

        if (entity.onGround()) {
            return State.STANDING;
        }

        return entity.isInBigBirdFlight() ? State.BIG_BIRD_FLY : State.FLYING;
    }

    private enum State {
        FLYING,
        BIG_BIRD_FLY,
        STANDING,
        SITTING,
        PARTY,
        ON_SHOULDER
    }
}
