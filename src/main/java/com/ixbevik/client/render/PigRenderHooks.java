/*
 * Tilts wild pigs onto their side in a brief periodic roll, with trotting legs, while they stand
 * in mire. It also spawns mud splash particles around muddy pigs moving outside mire. The Pre
 * render handler pushes a pose and rolls it, and the Post handler pops it under the same test.
 * Teacup pigs are skipped in every handler.
 */
package com.ixbevik.client.render;

import com.ixbevik.client.layer.DirtyPigMudLayer;
import com.ixbevik.common.MireUtils;
import com.ixbevik.common.ModParticles;
import com.ixbevik.common.entity.TeacupPigEntity;
import com.ixbevik.mixin.QuadrupedModelAccessor;
import com.mojang.math.Axis;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Pig;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "ixbevik", value = {Dist.CLIENT}, bus = EventBusSubscriber.Bus.GAME)
public final class PigRenderHooks {
   private PigRenderHooks() {
   }

   @SubscribeEvent
   public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
      if (event.getEntity() instanceof Pig pig && !(pig instanceof TeacupPigEntity)) {
         if (MireUtils.isPigInMire(pig)) {
            // Each pig rolls for 180 of every 9600 ticks, and the id times 37 offset staggers pigs
            // apart. For id 10 and tickCount 9300 with no partial tick, tick is 9670 and cycle is
            // 70, so the pig is rolling.
            int cycleLength = 9600;
            int rollDuration = 180;
            int offset = pig.getId() * 37;
            float tick = pig.tickCount + event.getPartialTick() + offset;
            float cycle = tick % cycleLength;
            if (cycle < rollDuration) {
               float rollAngle = 0.0F;
               // The first and last 20 ticks ease the angle along a quarter sine between 0 and 90
               // degrees. Cycle 10 and cycle 170 both give about 63.6 degrees.
               if (cycle < 20.0F) {
                  rollAngle = (float)Math.sin(cycle / 20.0F * (Math.PI / 2)) * 90.0F;
               } else if (cycle > rollDuration - 20.0F) {
                  rollAngle = (float)Math.sin((rollDuration - cycle) / 20.0F * (Math.PI / 2)) * 90.0F;
               } else {
                  rollAngle = 90.0F;
               }

               // Diagonal leg pairs swing in phase and the other pairs half a cycle apart, within
               // plus or minus 0.5 radians, driven by the same tick value.
               if (event.getRenderer().getModel() instanceof QuadrupedModel<?>) {
                  QuadrupedModel<?> model = (QuadrupedModel<?>)event.getRenderer().getModel();
                  float swing = tick * 0.4F;
                  float amplitude = 0.5F;
                  QuadrupedModelAccessor accessor = (QuadrupedModelAccessor)model;
                  accessor.getRightHindLeg().xRot = (float)Math.cos(swing) * amplitude;
                  accessor.getLeftHindLeg().xRot = (float)Math.cos(swing + Math.PI) * amplitude;
                  accessor.getRightFrontLeg().xRot = (float)Math.cos(swing + Math.PI) * amplitude;
                  accessor.getLeftFrontLeg().xRot = (float)Math.cos(swing) * amplitude;
               }

               event.getPoseStack().pushPose();
               // Undoing the interpolated body yaw, rolling about Z, then restoring the yaw makes
               // the roll axis follow the pig's body yaw instead of staying fixed in world space.
               // rotLerp handles the wrap at 360 degrees.
               float yaw = Mth.rotLerp(event.getPartialTick(), pig.yBodyRotO, pig.yBodyRot);
               event.getPoseStack().translate(0.0, 0.3, 0.0);
               event.getPoseStack().mulPose(Axis.YP.rotationDegrees(-yaw));
               event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(rollAngle));
               event.getPoseStack().mulPose(Axis.YP.rotationDegrees(yaw));
               event.getPoseStack().translate(0.0, -0.75, 0.0);
            }
         }
      }
   }

   @SubscribeEvent
   public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
      // Repeats the Pre handler's exact test so that popPose runs only when pushPose did. The
      // timing constants in both handlers must stay equal, or the pose stack goes unbalanced.
      if (event.getEntity() instanceof Pig pig && !(pig instanceof TeacupPigEntity)) {
         if (MireUtils.isPigInMire(pig)) {
            int cycleLength = 9600;
            int rollDuration = 180;
            int offset = pig.getId() * 37;
            float tick = pig.tickCount + event.getPartialTick() + offset;
            float cycle = tick % cycleLength;
            if (cycle < rollDuration) {
               event.getPoseStack().popPose();
            }
         }
      }
   }

   @SubscribeEvent
   public static void onLivingTickClient(EntityTickEvent.Pre event) {
      // EntityTickEvent fires for every entity, so the client side and pig type are checked first.
      // A splash then has 1-in-5 odds per tick once the squared speed tops 0.001. It is placed
      // randomly across the bounding-box width, 0.1 above the feet.
      if (event.getEntity().level().isClientSide && event.getEntity() instanceof Pig pig && !(pig instanceof TeacupPigEntity)) {
         if (!MireUtils.isPigInMire(pig)
            && DirtyPigMudLayer.isCurrentlyMuddy(pig)
            && pig.getDeltaMovement().lengthSqr() > 0.001 && pig.getRandom().nextInt(5) == 0) {
            double x = pig.getX() + (pig.getRandom().nextDouble() - 0.5) * pig.getBbWidth();
            double y = pig.getY() + 0.1;
            double z = pig.getZ() + (pig.getRandom().nextDouble() - 0.5) * pig.getBbWidth();
            pig.level().addParticle(ModParticles.MIRE_SPLASH.get(), x, y, z, 0.0, 0.0, 0.0);
         }
      }
   }
}
