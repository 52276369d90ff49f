/*
 * Changes how skeletons and wolves treat SkeletonWolf when they join a server level. A skeleton's
 * goals that avoid wolves are replaced by one avoid goal that ignores SkeletonWolf. A SkeletonWolf
 * gets target goals for other wolves and for JumboRabbit, and any other wolf gets a target goal
 * for SkeletonWolf. The static block resolves, once, the reflected field that onEntityJoinLevel
 * reads to tell which class an AvoidEntityGoal flees from.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.SkeletonWolf;

import net.minecraft.world.entity.animal.Wolf;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class SkeletonWolfHooks {

    /**
     * Holds the first field of AvoidEntityGoal declared with type Class, made accessible. It stays
     * null if no such field is found or the lookup throws.
     */
    private static java.lang.reflect.Field avoidClassField = null;

    static {
        try {
            for (java.lang.reflect.Field f : net.minecraft.world.entity.ai.goal.AvoidEntityGoal.class.getDeclaredFields()) {
                // The field is picked by its type rather than its name, so the match does not
                // depend on what the field is called.
                if (f.getType() == Class.class) {
                    avoidClassField = f;
                    avoidClassField.setAccessible(true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SkeletonWolfHooks() {}

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (event.getEntity() instanceof net.minecraft.world.entity.monster.AbstractSkeleton skeleton) {
            // Goals are collected first and removed after the loop, so the goal set is not changed
            // while forEach walks it.
            java.util.List<net.minecraft.world.entity.ai.goal.Goal> toRemove = new java.util.ArrayList<>();
            skeleton.goalSelector.getAvailableGoals().forEach(wrappedGoal -> {
                if (wrappedGoal.getGoal() instanceof net.minecraft.world.entity.ai.goal.AvoidEntityGoal<?> avoidGoal) {
                    try {
                        // If the field was not found, every AvoidEntityGoal is removed, including
                        // ones for other classes; a failed read does the same.
                        if (avoidClassField != null) {
                            Class<?> avoidClass = (Class<?>) avoidClassField.get(avoidGoal);
                            if (avoidClass == net.minecraft.world.entity.animal.Wolf.class) {
                                toRemove.add(avoidGoal);
                            }
                        } else {
                            // Fallback if the field was not found
                            toRemove.add(avoidGoal);
                        }
                    } catch (Exception e) {
                        toRemove.add(avoidGoal); // Just remove it anyway
                    }
                }
            });

            // The replacement is itself an avoid goal for Wolf. When the skeleton joins a level
            // again, it is removed and re-added rather than doubled.
            if (!toRemove.isEmpty()) {
                toRemove.forEach(skeleton.goalSelector::removeGoal);
                // The skeleton flees any wolf that is not a SkeletonWolf within 6 blocks, using
                // walk and sprint speed modifiers of 1.0 and 1.2.
                skeleton.goalSelector.addGoal(3, new net.minecraft.world.entity.ai.goal.AvoidEntityGoal<>(
                        skeleton, 
                        net.minecraft.world.entity.animal.Wolf.class, 
                        6.0f, 
                        1.0, 
                        1.2, 
                        // Don't flee from our custom SkeletonWolf
                        livingEntity -> !(livingEntity instanceof SkeletonWolf)
                ));
            }
        }

        if (!(event.getEntity() instanceof Wolf wolf)) {
            return;
        }

        // Because SkeletonWolf is a Wolf, it gets these two target goals instead of the one for
        // ordinary wolves. The false argument means a target need not be visible.
        if (wolf instanceof SkeletonWolf skeletonWolf) {
            skeletonWolf.targetSelector.addGoal(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(
                    skeletonWolf, 
                    net.minecraft.world.entity.animal.Wolf.class, 
                    false,
                    // Don't target other SkeletonWolves
                    entity -> !(entity instanceof SkeletonWolf)
            ));
            // Make SkeletonWolf hunt JumboRabbits
            skeletonWolf.targetSelector.addGoal(5, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(
                    skeletonWolf, 
                    com.ixbevik.common.entity.JumboRabbit.class, 
                    false
            ));
        } else {
            // Every other wolf targets SkeletonWolf at priority 8, without needing to see it.
            wolf.targetSelector.addGoal(8, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(wolf, SkeletonWolf.class, false));
        }
    }
}
