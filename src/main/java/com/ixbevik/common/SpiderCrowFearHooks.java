/*
 * Makes spiders avoid crows on the server. Each spider joining a level gets one
 * SpiderAvoidCrowGoal at priority 1. Whenever a spider is about to target a CrowEntity, that
 * target is cleared, unless the spider is of the BONE_SPIDER or STRAY_SPIDER entity type.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.ai.SpiderAvoidCrowGoal;

import net.minecraft.world.entity.monster.Spider;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class SpiderCrowFearHooks {
    private SpiderCrowFearHooks() {}

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().isClientSide() && event.getEntity() instanceof Spider spider) {
            // Avoid duplicate goal adding if it already has the goal
            boolean hasAvoidCrowGoal = spider.goalSelector.getAvailableGoals().stream()
                    .map(net.minecraft.world.entity.ai.goal.WrappedGoal::getGoal)
                    .anyMatch(SpiderAvoidCrowGoal.class::isInstance);
            
            // The check stops a spider that joins a level again from holding two copies of the
            // goal.
            if (!hasAvoidCrowGoal) {
                spider.goalSelector.addGoal(1, new SpiderAvoidCrowGoal(spider));
            }
        }
    }

    @SubscribeEvent
    public static void onSpiderTargetChange(net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent event) {
        if (!event.getEntity().level().isClientSide && event.getEntity() instanceof net.minecraft.world.entity.monster.Spider spider) {
            if (event.getNewAboutToBeSetTarget() instanceof com.ixbevik.common.entity.CrowEntity) {
                // Bone and stray spiders can still attack crows
                if (spider.getType() != ModEntityTypes.BONE_SPIDER.get() &&
                    spider.getType() != ModEntityTypes.STRAY_SPIDER.get()) {
                    // Setting the new target to null leaves the spider without a target instead of
                    // letting it attack the crow.
                    event.setNewAboutToBeSetTarget(null);
                }
            }
        }
    }
}
