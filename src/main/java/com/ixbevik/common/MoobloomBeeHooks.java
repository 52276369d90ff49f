/*
 * Gives each bee that joins a server level a goal to pollinate mooblooms, hooked through a static
 * entity-join event subscriber.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.ai.BeePollinateMoobloomGoal;

import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Bee;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class MoobloomBeeHooks {

    private MoobloomBeeHooks() {
    }

    @SubscribeEvent
    public static void onEntityJoin(final EntityJoinLevelEvent event) {
        // Goal selectors run only on the server, so client-side copies of a bee are skipped.
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (event.getEntity() instanceof Bee bee) {
            // Bees can rejoin the level (e.g. chunk reload), so only add the goal once
            boolean hasPollinateGoal = bee.goalSelector.getAvailableGoals()
                    .stream()
                    .map(WrappedGoal::getGoal)
                    .anyMatch(BeePollinateMoobloomGoal.class::isInstance);

            if (!hasPollinateGoal) {
                // At priority 4, the selector ranks this goal against the bee's own goals, with
                // lower numbers favoured.
                bee.goalSelector.addGoal(4, new BeePollinateMoobloomGoal(bee));
            }
        }
    }
}
