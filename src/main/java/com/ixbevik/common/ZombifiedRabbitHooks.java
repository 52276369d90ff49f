/*
 * Turns rabbits killed by zombified rabbits into zombified rabbits, and makes living rabbits flee
 * the zombified kinds. On a qualifying death the handler picks a target type that matches the
 * victim's class and asks the conversion event whether it may proceed. It then copies pose, age
 * and variant data onto the new entity, cancels the death and swaps the entities. The two public
 * type tests are shared by both handlers and keep the zombified kinds out of the living set.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.HyperRabbit;
import com.ixbevik.common.entity.JumboRabbit;
import com.ixbevik.common.entity.ZombifiedHyperRabbitEntity;
import com.ixbevik.common.entity.ZombifiedJumboRabbitEntity;
import com.ixbevik.common.entity.ZombifiedRabbitEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.Rabbit;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class ZombifiedRabbitHooks {
    private ZombifiedRabbitHooks() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity killedEntity = event.getEntity();
        DamageSource source = event.getSource();

        // Conversion needs a server level, a zombified killer, and a victim that is a rabbit but
        // not itself zombified; peaceful difficulty never converts.
        if (!(killedEntity.level() instanceof ServerLevel serverLevel)
                || !isZombifiedRabbitVariant(source.getEntity())
                || !(killedEntity instanceof Rabbit rabbit)
                || !isLivingRabbitVariant(killedEntity)
                || serverLevel.getDifficulty() == Difficulty.PEACEFUL) {
            return;
        }

        // Hard always converts and normal converts half the time. Easy, the only case left after
        // the peaceful check, never does.
        boolean shouldConvert = serverLevel.getDifficulty() == Difficulty.HARD
                || (serverLevel.getDifficulty() == Difficulty.NORMAL && serverLevel.random.nextBoolean());

        if (!shouldConvert) {
            return;
        }

        // The hyper check runs before the jumbo check, so an entity matching both would get the
        // hyper target.
        if (rabbit instanceof HyperRabbit hyperRabbit) {
            ZombifiedHyperRabbitEntity target = ModEntityTypes.ZOMBIFIED_HYPER_RABBIT.get().create(serverLevel);
            // If creation fails or a listener vetoes the conversion, the handler returns before
            // the event is canceled, so the rabbit dies normally.
            if (target == null || !canConvert(killedEntity, ModEntityTypes.ZOMBIFIED_HYPER_RABBIT.get())) {
                return;
            }

            // Setup and data copying happen before the target is added to the level. It therefore
            // enters already placed, carrying the victim's variant id, any custom tag and, here,
            // the hyper variant.
            initialize(target, killedEntity);
            target.setOriginalHyperRabbitData(rabbit.getVariant().id(), findCustomTag(rabbit), hyperRabbit.getHyperVariant());
            // Canceling the death stops the usual death handling from running for the rabbit that
            // is about to be replaced.
            event.setCanceled(true);
            finishConversion(serverLevel, killedEntity, target);
        } else if (rabbit instanceof JumboRabbit jumboRabbit) {
            ZombifiedJumboRabbitEntity target = ModEntityTypes.ZOMBIFIED_JUMBO_RABBIT.get().create(serverLevel);
            if (target == null || !canConvert(killedEntity, ModEntityTypes.ZOMBIFIED_JUMBO_RABBIT.get())) {
                return;
            }

            initialize(target, killedEntity);
            target.setOriginalJumboRabbitData(jumboRabbit.getVariant().id(), findCustomTag(rabbit));
            event.setCanceled(true);
            finishConversion(serverLevel, killedEntity, target);
        } else {
            ZombifiedRabbitEntity target = ModEntityTypes.ZOMBIFIED_RABBIT.get().create(serverLevel);
            if (target == null || !canConvert(killedEntity, ModEntityTypes.ZOMBIFIED_RABBIT.get())) {
                return;
            }

            initialize(target, killedEntity);
            target.setOriginalRabbitData(rabbit.getVariant().id(), findCustomTag(rabbit));
            event.setCanceled(true);
            finishConversion(serverLevel, killedEntity, target);
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Both avoid goals share priority 4. Living rabbits flee the two zombified kinds within 8
        // blocks at 1.4 times speed, rising to 1.6 when close.
        if (event.getEntity() instanceof Rabbit rabbit && isLivingRabbitVariant(rabbit)) {
            rabbit.goalSelector.addGoal(4, new AvoidEntityGoal<>(rabbit, ZombifiedRabbitEntity.class, 8.0F, 1.4D, 1.6D));
            rabbit.goalSelector.addGoal(4, new AvoidEntityGoal<>(rabbit, ZombifiedJumboRabbitEntity.class, 8.0F, 1.4D, 1.6D));
        }
    }

    public static boolean isLivingRabbitVariant(Entity entity) {
        return entity instanceof Rabbit
                && !(entity instanceof ZombifiedRabbitEntity)
                && !(entity instanceof ZombifiedJumboRabbitEntity);
    }

    public static boolean isZombifiedRabbitVariant(Entity entity) {
        return entity instanceof ZombifiedRabbitEntity
                || entity instanceof ZombifiedJumboRabbitEntity;
    }

    /**
     * Fires the pre-conversion event. The empty callback means any conversion delay a listener
     * requests is not used.
     */
    private static boolean canConvert(LivingEntity source, EntityType<? extends LivingEntity> target) {
        return EventHooks.canLivingConvert(source, target, timer -> {
        });
    }

    /**
     * Copies position, head and body rotation, and the baby flag, so the replacement appears where
     * the victim stood and in the same pose.
     */
    private static void initialize(Rabbit target, LivingEntity source) {
        target.moveTo(source.getX(), source.getY(), source.getZ(), source.getYRot(), source.getXRot());
        target.yBodyRot = source.yBodyRot;
        target.setBaby(source.isBaby());
    }

    /**
     * Returns the first entry of RabbitVariantHooks.CUSTOM_TAGS found among the rabbit's tags, so
     * list order decides between several matches; returns an empty string when none match.
     */
    private static String findCustomTag(Rabbit rabbit) {
        for (String tag : RabbitVariantHooks.CUSTOM_TAGS) {
            if (rabbit.getTags().contains(tag)) {
                return tag;
            }
        }

        return "";
    }

    /**
     * Posts the post-conversion event, then spawns the target together with its passengers. The
     * source is discarded last, after the optional sound, rather than killed.
     */
    private static void finishConversion(ServerLevel level, LivingEntity source, LivingEntity target) {
        EventHooks.onLivingConvert(source, target);
        level.addFreshEntityWithPassengers(target);

        if (!target.isSilent()) {
            // Zombie infection sound
            level.levelEvent(null, 1026, target.blockPosition(), 0);
        }

        source.discard();
    }
}
