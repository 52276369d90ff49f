/*
 * Removes the stored ruby parent data for a turtle egg position when its block is broken on a
 * server level, so a nest later laid at the same position does not inherit the old parents.
 */
package com.ixbevik.common;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class TurtleEggGeneticsHooks {
    private TurtleEggGeneticsHooks() {}

    @SubscribeEvent
    public static void onNestBroken(BlockEvent.BreakEvent event) {
        if (event.getState().is(Blocks.TURTLE_EGG) && event.getLevel() instanceof ServerLevel level) {
            TurtleEggGeneticsData.removeNest(level, event.getPos());
        }
    }
}
