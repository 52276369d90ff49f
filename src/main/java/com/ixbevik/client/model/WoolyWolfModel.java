/*
 * Defines and poses a four-legged entity model in which every top-level part is an empty pivot
 * holding a plain base cube set and, except for the rear body, a larger wool cube set.
 * createBodyLayer builds the part tree that the constructor looks up by name, and each instance is
 * fixed at construction to show either the base cubes or the wool cubes. On each frame,
 * prepareMobModel places the pivots for sitting or standing and sets their rolls. setupAnim then
 * picks which children are visible and sets head, tail and leg rotations, and renderToBuffer draws
 * the pivots, halving most of them for young entities. copyAnimatedPartPosesFrom lets a second
 * instance built from the same layer be drawn in the pose another instance already computed.
 */
package com.ixbevik.client.model;

import com.ixbevik.common.SheepVariantHooks;
import com.ixbevik.common.entity.WoolyWolf;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class WoolyWolfModel<T extends WoolyWolf> extends EntityModel<T> {
    /**
     * Each unprefixed part is an empty pivot that carries position and rotation, while its base_
     * and wool_ children hold the cubes and are only toggled for visibility, so all animation
     * below writes to the pivots.
     */
    private final ModelPart head;
    private final ModelPart baseHead;
    private final ModelPart woolHead;
    private final ModelPart body;
    /**
     * The body pivot has only a base child and no wool cube is defined for it, so a wool instance
     * draws nothing at this pivot.
     */
    private final ModelPart baseBody;
    private final ModelPart upperBody;
    private final ModelPart baseUpperBody;
    private final ModelPart woolUpperBody;
    private final ModelPart leg1;
    private final ModelPart baseLeg1;
    private final ModelPart woolLeg1;
    private final ModelPart leg2;
    private final ModelPart baseLeg2;
    private final ModelPart woolLeg2;
    private final ModelPart leg3;
    private final ModelPart baseLeg3;
    private final ModelPart woolLeg3;
    private final ModelPart leg4;
    private final ModelPart baseLeg4;
    private final ModelPart woolLeg4;
    private final ModelPart tail;
    private final ModelPart baseTail;
    private final ModelPart woolTail;
    /**
     * Fixed per instance; setupAnim uses it to show either every base child or every wool child,
     * never both, unless the hook flag hides them all.
     */
    private final boolean isWoolModel;

    /**
     * The names looked up here must match those created in createBodyLayer, so root is expected to
     * be a part baked from that layer.
     */
    public WoolyWolfModel(ModelPart root, boolean isWoolModel) {
        this.isWoolModel = isWoolModel;
        this.head = root.getChild("head");
        this.baseHead = this.head.getChild("base_head");
        this.woolHead = this.head.getChild("wool_head");
        this.body = root.getChild("body");
        this.baseBody = this.body.getChild("base_body");
        this.upperBody = root.getChild("upper_body");
        this.baseUpperBody = this.upperBody.getChild("base_upper_body");
        this.woolUpperBody = this.upperBody.getChild("wool_upper_body");
        this.leg1 = root.getChild("leg1");
        this.baseLeg1 = this.leg1.getChild("base_leg1");
        this.woolLeg1 = this.leg1.getChild("wool_leg1");
        this.leg2 = root.getChild("leg2");
        this.baseLeg2 = this.leg2.getChild("base_leg2");
        this.woolLeg2 = this.leg2.getChild("wool_leg2");
        this.leg3 = root.getChild("leg3");
        this.baseLeg3 = this.leg3.getChild("base_leg3");
        this.woolLeg3 = this.leg3.getChild("wool_leg3");
        this.leg4 = root.getChild("leg4");
        this.baseLeg4 = this.leg4.getChild("base_leg4");
        this.woolLeg4 = this.leg4.getChild("wool_leg4");
        this.tail = root.getChild("tail");
        this.baseTail = this.tail.getChild("base_tail");
        this.woolTail = this.tail.getChild("wool_tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // Pivot offsets set here give the standing pose; prepareMobModel later rewrites the y and
        // z of each pivot on every frame, leaving x as set here.
        PartDefinition head = partdefinition.addOrReplaceChild(
                "head",
                CubeListBuilder.create(),
                PartPose.offset(-1.0F, 13.5F, -7.0F)
        );
        // A 6x6x4 main box, two 2x2x1 boxes sitting above its top face at y -3 and sharing texture
        // offset 16,14, and a 3x3x4 box reaching forward to z -5.
        head.addOrReplaceChild(
                "base_head",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-3.0F, -3.0F, -2.0F, 6.0F, 6.0F, 4.0F)
                        .texOffs(16, 14)
                        .addBox(-3.0F, -5.0F, 0.0F, 2.0F, 2.0F, 1.0F)
                        .texOffs(16, 14)
                        .addBox(1.0F, -5.0F, 0.0F, 2.0F, 2.0F, 1.0F)
                        .texOffs(0, 10)
                        .addBox(-1.5F, -0.0156F, -5.0F, 3.0F, 3.0F, 4.0F),
                PartPose.ZERO
        );
        // The wool box is half a unit wider than the base head box on each side in x and y, and is
        // shifted 0.1 back in z.
        head.addOrReplaceChild(
                "wool_head",
                CubeListBuilder.create()
                        .texOffs(2, 32)
                        .addBox(-3.5F, -3.5F, -1.0F, 7.0F, 7.0F, 3.0F),
                PartPose.offset(0.0F, 0.0F, 0.1F)
        );
        // 1.5708 is about PI/2, the same pitch the standing branch of prepareMobModel assigns, so
        // the baked pose and the per-frame standing pose agree.
        PartDefinition body = partdefinition.addOrReplaceChild(
                "body",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, 14.0F, 2.0F, 1.5708F, 0.0F, 0.0F)
        );
        body.addOrReplaceChild(
                "base_body",
                CubeListBuilder.create()
                        .texOffs(24, 0)
                        .addBox(-4.0F, -2.0F, -3.0F, 6.0F, 9.0F, 6.0F),
                PartPose.ZERO
        );
        PartDefinition upperBody = partdefinition.addOrReplaceChild(
                "upper_body",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-1.0F, 14.0F, -3.0F, 1.5708F, 0.0F, 0.0F)
        );
        upperBody.addOrReplaceChild(
                "base_upper_body",
                CubeListBuilder.create()
                        .texOffs(24, 7)
                        .addBox(-3.5F, -3.0F, -3.4F, 7.0F, 6.0F, 7.0F),
                PartPose.ZERO
        );
        // mirror() is switched back off after this box, so only the wool upper body's texture is
        // mirrored; at 16 long it is the longest cube in the model.
        upperBody.addOrReplaceChild(
                "wool_upper_body",
                CubeListBuilder.create()
                        .texOffs(27, 25)
                        .mirror()
                        .addBox(-4.5F, -3.5F, -4.5F, 9.0F, 16.0F, 9.0F)
                        .mirror(false),
                PartPose.ZERO
        );
        // These two builders are shared by leg1 and leg2, while leg3 and leg4 get inline wool
        // builders with the same values.
        CubeListBuilder baseLeg = CubeListBuilder.create()
                .texOffs(0, 18)
                .addBox(-1.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F);
        CubeListBuilder woolLeg = CubeListBuilder.create()
                .texOffs(0, 44)
                .addBox(-1.5F, 0.0F, -1.5F, 3.0F, 5.0F, 3.0F);
        PartDefinition leg1 = partdefinition.addOrReplaceChild(
                "leg1",
                CubeListBuilder.create(),
                PartPose.offset(-2.5F, 16.0F, 7.0F)
        );
        leg1.addOrReplaceChild("base_leg1", baseLeg, PartPose.ZERO);
        leg1.addOrReplaceChild("wool_leg1", woolLeg, PartPose.ZERO);
        PartDefinition leg2 = partdefinition.addOrReplaceChild(
                "leg2",
                CubeListBuilder.create(),
                PartPose.offset(0.5F, 16.0F, 7.0F)
        );
        leg2.addOrReplaceChild("base_leg2", baseLeg, PartPose.ZERO);
        leg2.addOrReplaceChild("wool_leg2", woolLeg, PartPose.ZERO);
        PartDefinition leg3 = partdefinition.addOrReplaceChild(
                "leg3",
                CubeListBuilder.create(),
                PartPose.offset(-2.5F, 16.0F, -4.0F)
        );
        leg3.addOrReplaceChild("base_leg3", baseLeg, PartPose.ZERO);
        leg3.addOrReplaceChild(
                "wool_leg3",
                CubeListBuilder.create()
                        .texOffs(0, 44)
                        .addBox(-1.5F, 0.0F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.ZERO
        );
        PartDefinition leg4 = partdefinition.addOrReplaceChild(
                "leg4",
                CubeListBuilder.create(),
                PartPose.offset(0.5F, 16.0F, -4.0F)
        );
        leg4.addOrReplaceChild("base_leg4", baseLeg, PartPose.ZERO);
        leg4.addOrReplaceChild(
                "wool_leg4",
                CubeListBuilder.create()
                        .texOffs(0, 44)
                        .addBox(-1.5F, 0.0F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.ZERO
        );
        // The layer places the tail pivot at y 12, z 8, while the standing branch of
        // prepareMobModel moves it to y 12.5, z 7 on every frame.
        PartDefinition tail = partdefinition.addOrReplaceChild(
                "tail",
                CubeListBuilder.create(),
                PartPose.offset(-1.0F, 12.0F, 8.0F)
        );
        tail.addOrReplaceChild(
                "base_tail",
                CubeListBuilder.create()
                        .texOffs(9, 18)
                        .addBox(-1.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F),
                PartPose.ZERO
        );
        // The wool box starts 5.5 down the 8-long base tail and spans 5.5 to 8.5, so it wraps the
        // tail's end.
        tail.addOrReplaceChild(
                "wool_tail",
                CubeListBuilder.create()
                        .texOffs(0, 44)
                        .addBox(-1.5F, 5.5F, -1.5F, 3.0F, 3.0F, 3.0F),
                PartPose.ZERO
        );
        // Texture size is 64 by 64, and every texOffs region above fits inside it.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        // An angry entity holds its tail straight; otherwise tail yaw swings with walking, for
        // example limbSwing 0 and limbSwingAmount 0.5 give cos(0) * 1.4 * 0.5 = 0.7 rad.
        if (entity.isAngry()) {
            this.tail.yRot = 0.0F;
        } else {
            this.tail.yRot = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        }

        // Sitting lowers both body halves and tilts them to 0.7854 rad (PI/4), folds the rear legs
        // (leg1, leg2) to 1.5*PI and pitches the front legs to 5.811947 rad; these leg pitches
        // survive because setupAnim skips legs while sitting.
        if (entity.isInSittingPose()) {
            this.head.y = 13.5F;
            this.head.z = -7.0F;
            this.body.y = 18.0F;
            this.body.z = 0.0F;
            this.body.xRot = 0.7854F;
            this.upperBody.y = 16.0F;
            this.upperBody.z = -4.0F;
            this.upperBody.xRot = 0.7854F;
            this.tail.y = 21.0F;
            this.tail.z = 6.0F;
            this.leg1.y = 23.0F;
            this.leg1.z = 2.0F;
            this.leg1.xRot = (float) (Math.PI * 1.5);
            this.leg2.y = 23.0F;
            this.leg2.z = 2.0F;
            this.leg2.xRot = (float) (Math.PI * 1.5);
            this.leg3.xRot = 5.811947F;
            this.leg3.y = 17.0F;
            this.leg3.z = -4.0F;
            this.leg4.xRot = 5.811947F;
            this.leg4.y = 17.0F;
            this.leg4.z = -4.0F;
        } else {
            this.body.y = 14.0F;
            this.body.z = 2.0F;
            this.body.xRot = (float) (Math.PI / 2);
            this.upperBody.y = 14.0F;
            this.upperBody.z = -3.0F;
            this.upperBody.xRot = (float) (Math.PI / 2);
            this.head.y = 13.5F;
            this.head.z = -7.0F;
            this.tail.y = 12.5F;
            this.tail.z = 7.0F;
            this.leg1.y = 16.0F;
            this.leg1.z = 7.0F;
            this.leg2.y = 16.0F;
            this.leg2.z = 7.0F;
            this.leg3.y = 16.0F;
            this.leg3.z = -4.0F;
            this.leg4.y = 16.0F;
            this.leg4.z = -4.0F;
        }

        // Roll angles come from the entity for the partial tick, with a different second argument
        // per part (0 for head, -0.16 for both body halves, -0.2 for tail); the head also adds its
        // own head roll on top.
        this.head.zRot = entity.getHeadRollAngle(partialTicks) + entity.getBodyRollAngle(partialTicks, 0.0F);
        this.body.zRot = entity.getBodyRollAngle(partialTicks, -0.16F);
        this.upperBody.zRot = entity.getBodyRollAngle(partialTicks, -0.16F);
        this.tail.zRot = entity.getBodyRollAngle(partialTicks, -0.2F);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // When this hook flag is set, every base and wool child is hidden, so the pivots are still
        // posed but this model renders no cubes.
        if (SheepVariantHooks.IS_FRESH_ANIMATIONS_LOADED) {
            this.baseHead.visible = false;
            this.woolHead.visible = false;
            this.baseBody.visible = false;
            this.baseUpperBody.visible = false;
            this.woolUpperBody.visible = false;
            this.baseLeg1.visible = false;
            this.woolLeg1.visible = false;
            this.baseLeg2.visible = false;
            this.woolLeg2.visible = false;
            this.baseLeg3.visible = false;
            this.woolLeg3.visible = false;
            this.baseLeg4.visible = false;
            this.woolLeg4.visible = false;
            this.baseTail.visible = false;
            this.woolTail.visible = false;
        } else {
            // Each base child shows exactly when isWoolModel is false and each wool child exactly
            // when it is true; body has no wool child to toggle.
            this.baseHead.visible = !this.isWoolModel;
            this.woolHead.visible = this.isWoolModel;
            this.baseBody.visible = !this.isWoolModel;
            this.baseUpperBody.visible = !this.isWoolModel;
            this.woolUpperBody.visible = this.isWoolModel;
            this.baseLeg1.visible = !this.isWoolModel;
            this.woolLeg1.visible = this.isWoolModel;
            this.baseLeg2.visible = !this.isWoolModel;
            this.woolLeg2.visible = this.isWoolModel;
            this.baseLeg3.visible = !this.isWoolModel;
            this.woolLeg3.visible = this.isWoolModel;
            this.baseLeg4.visible = !this.isWoolModel;
            this.woolLeg4.visible = this.isWoolModel;
            this.baseTail.visible = !this.isWoolModel;
            this.woolTail.visible = this.isWoolModel;
        }

        // Head angles arrive in degrees and are converted to radians, so a pitch of 30 becomes
        // about 0.5236.
        this.head.xRot = headPitch * (float) (Math.PI / 180.0);
        this.head.yRot = netHeadYaw * (float) (Math.PI / 180.0);
        float tailAngle = entity.getTailAngle();
        // Tail pitch never goes below 0.8 rad: an entity angle of 0.5 is raised to 0.8, while 1.2
        // passes through unchanged.
        if (tailAngle < 0.8F) {
            tailAngle = 0.8F;
        }

        this.tail.xRot = tailAngle;
        // Leg1 and leg4 share a phase and leg2 and leg3 are offset by PI, so diagonal legs move
        // together; with limbSwing 0 and limbSwingAmount 1, leg1 gets 1.4 rad and leg2 gets -1.4.
        if (!entity.isInSittingPose()) {
            this.leg1.xRot = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
            this.leg2.xRot = Mth.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
            this.leg3.xRot = Mth.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
            this.leg4.xRot = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
            this.leg1.yRot = 0.0F;
            this.leg2.yRot = 0.0F;
            this.leg3.yRot = 0.0F;
            this.leg4.yRot = 0.0F;
        }
    }

    /**
     * Copies only the eight pivot poses, as last computed by animatedModel's prepareMobModel and
     * setupAnim; child poses and visibility are not copied, so this instance's own setupAnim still
     * decides which children show.
     */
    public void copyAnimatedPartPosesFrom(WoolyWolfModel<?> animatedModel) {
        copyPose(animatedModel.head, this.head);
        copyPose(animatedModel.body, this.body);
        copyPose(animatedModel.upperBody, this.upperBody);
        copyPose(animatedModel.leg1, this.leg1);
        copyPose(animatedModel.leg2, this.leg2);
        copyPose(animatedModel.leg3, this.leg3);
        copyPose(animatedModel.leg4, this.leg4);
        copyPose(animatedModel.tail, this.tail);
    }

    /**
     * Only position and the three rotations are copied, and all other fields of target stay as
     * they were.
     */
    private static void copyPose(ModelPart source, ModelPart target) {
        target.x = source.x;
        target.y = source.y;
        target.z = source.z;
        target.xRot = source.xRot;
        target.yRot = source.yRot;
        target.zRot = source.zRot;
    }

    @Override
    public void renderToBuffer(
            PoseStack poseStack,
            VertexConsumer consumer,
            int packedLight,
            int packedOverlay,
            int color
    ) {
        // For young entities the head stays full size and is only moved by (0, 0.25, 0.15625). The
        // rest is halved and moved 1.5 in the halved space, which is 0.75 unscaled, and the tail
        // gets a further -0.125 in z, or -0.0625 unscaled. Every push has a matching pop, so the
        // caller's stack comes back unchanged.
        if (this.young) {
            poseStack.pushPose();
            poseStack.translate(0.0, 0.25, 0.15625);
            this.head.render(poseStack, consumer, packedLight, packedOverlay, color);
            poseStack.popPose();
            poseStack.pushPose();
            poseStack.scale(0.5F, 0.5F, 0.5F);
            poseStack.translate(0.0, 1.5, 0.0);
            this.body.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.upperBody.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.leg1.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.leg2.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.leg3.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.leg4.render(poseStack, consumer, packedLight, packedOverlay, color);
            poseStack.pushPose();
            poseStack.translate(0.0, 0.0, -0.125);
            this.tail.render(poseStack, consumer, packedLight, packedOverlay, color);
            poseStack.popPose();
            poseStack.popPose();
        } else {
            // Adult entities draw every pivot directly with the caller's transform.
            this.head.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.body.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.upperBody.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.leg1.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.leg2.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.leg3.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.leg4.render(poseStack, consumer, packedLight, packedOverlay, color);
            this.tail.render(poseStack, consumer, packedLight, packedOverlay, color);
        }
    }
}
