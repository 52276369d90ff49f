/*
 * Overrides the offspring when a wooly wolf is bred with a plain wolf, choosing a wooly wolf or a
 * wolf with equal odds; any other pairing keeps the child the game already chose.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.WoolyWolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;

@EventBusSubscriber(modid = "ixbevik")
public class WoolyWolfHooks {
    @SubscribeEvent
    public static void onBabySpawn(BabyEntitySpawnEvent event) {
        // Both parents are read below, so the handler leaves the event alone when either one is
        // missing.
        if (event.getParentA() == null || event.getParentB() == null)
            return;

        boolean isParentAWooly = event.getParentA() instanceof WoolyWolf;
        boolean isParentBWooly = event.getParentB() instanceof WoolyWolf;
        // This is an exact class comparison, so a subclass of Wolf does not count as a plain wolf
        // here.
        boolean isParentAWolf = event.getParentA().getClass() == Wolf.class;
        boolean isParentBWolf = event.getParentB().getClass() == Wolf.class;

        // A wooly wolf bred with a plain wolf yields either kind at random
        if ((isParentAWooly && isParentBWolf) || (isParentAWolf && isParentBWooly)) {
            // Parent A's random source makes the choice, and the new child is created in that
            // parent's level.
            if (event.getParentA().getRandom().nextBoolean()) {
                event.setChild(ModEntityTypes.WOOLY_WOLF.get().create(event.getParentA().level()));
            } else {
                event.setChild(EntityType.WOLF.create(event.getParentA().level()));
            }
        }
    }
}
