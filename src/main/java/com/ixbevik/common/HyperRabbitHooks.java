/*
 * Listens on the game event bus to turn some ordinary rabbits into hyper rabbits and to keep that
 * kind through breeding and spawn-egg use. A plain rabbit from a natural or chunk-generation spawn
 * has a one-in-ten chance of being swapped for a new hyper rabbit. The new rabbit copies the old
 * one's position, facing, name, age and coat. When either parent is a hyper rabbit, one parent is
 * picked at random, and that parent decides whether the child is hyper or plain and which looks it
 * inherits. Using the hyper rabbit spawn egg on a hyper rabbit on the server spawns a matching
 * baby and consumes the click.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.HyperRabbit;
import com.ixbevik.common.entity.JumboRabbit;
import com.ixbevik.common.entity.ZombifiedRabbitEntity;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class HyperRabbitHooks {
    private HyperRabbitHooks() {}

    /**
     * LOW priority makes this run after handlers at normal or higher priority for the same event.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (!(event.getEntity() instanceof Rabbit rabbit)) return;
        // Rabbit subclasses that already have a custom kind are skipped, so only plain rabbits are
        // rolled.
        if (rabbit instanceof HyperRabbit || rabbit instanceof JumboRabbit || rabbit instanceof ZombifiedRabbitEntity) return;

        MobSpawnType spawnType = event.getSpawnType();
        // Every other spawn type, such as spawn eggs, breeding or spawners, keeps the plain
        // rabbit.
        if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION) return;

        // nextFloat is in [0, 1), so about 10% of rabbits pass: a draw of 0.07 replaces the
        // rabbit, while 0.1 or more leaves it alone.
        if (rabbit.getRandom().nextFloat() < 0.1f) {
            // create may return null, and in that case the plain rabbit is kept unchanged.
            HyperRabbit hyper = ModEntityTypes.HYPER_RABBIT.get().create(rabbit.level());
            if (hyper != null) {
                hyper.moveTo(rabbit.getX(), rabbit.getY(), rabbit.getZ(), rabbit.getYRot(), rabbit.getXRot());
                // moveTo sets yaw and pitch, but body and head yaw are separate fields, so they
                // are copied to keep the new mob facing the same way.
                hyper.yBodyRot = rabbit.yBodyRot;
                hyper.yHeadRot = rabbit.yHeadRot;

                if (rabbit.hasCustomName()) {
                    hyper.setCustomName(rabbit.getCustomName());
                    hyper.setCustomNameVisible(rabbit.isCustomNameVisible());
                }
                if (rabbit.isBaby()) {
                    hyper.setBaby(true);
                }

                hyper.setVariant(rabbit.getVariant());
                // nextInt(3) gives 0, 1 or 2 with equal odds, whatever the original rabbit was.
                hyper.setHyperVariant(rabbit.getRandom().nextInt(3));

                // The plain rabbit is removed, so only the hyper rabbit remains at that spot.
                rabbit.discard();
                event.getLevel().addFreshEntity(hyper);
            }
        }
    }

    /**
     * The default child is replaced only when at least one parent is hyper. Two plain parents
     * leave the event untouched.
     */
    @SubscribeEvent
    public static void onBabySpawn(BabyEntitySpawnEvent event) {
        if (!(event.getChild() instanceof Rabbit childRabbit)) return;
        if (!(event.getParentA() instanceof Rabbit parentA) || !(event.getParentB() instanceof Rabbit parentB)) return;

        boolean parentAHyper = parentA instanceof HyperRabbit;
        boolean parentBHyper = parentB instanceof HyperRabbit;

        if (parentAHyper || parentBHyper) {
            // A fair coin picks the parent whose kind and looks the baby takes, so with one hyper
            // parent the baby is hyper half the time.
            Rabbit baseParent = childRabbit.getRandom().nextBoolean() ? parentA : parentB;

            Rabbit finalBaby;
            if (baseParent instanceof HyperRabbit hParent) {
                finalBaby = ModEntityTypes.HYPER_RABBIT.get().create(childRabbit.level());
                // The instanceof test also covers a null from create, which leaves finalBaby null
                // and the default child in place.
                if (finalBaby instanceof HyperRabbit hBaby) {
                    hBaby.setBaby(true);
                    hBaby.moveTo(childRabbit.getX(), childRabbit.getY(), childRabbit.getZ(), childRabbit.getYRot(), childRabbit.getXRot());
                    // Both the vanilla coat and the hyper variant come from the hyper parent, not
                    // from the other parent.
                    hBaby.setVariant(hParent.getVariant());
                    hBaby.setHyperVariant(hParent.getHyperVariant());
                }
            } else {
                finalBaby = EntityType.RABBIT.create(childRabbit.level());
                if (finalBaby != null) {
                    finalBaby.setBaby(true);
                    finalBaby.moveTo(childRabbit.getX(), childRabbit.getY(), childRabbit.getZ(), childRabbit.getYRot(), childRabbit.getXRot());

                    finalBaby.setVariant(baseParent.getVariant());
                    // Inherit the custom texture tag from the standard rabbit parent
                    for (String tag : RabbitVariantHooks.CUSTOM_TAGS) {
                        if (baseParent.getTags().contains(tag)) {
                            finalBaby.addTag(tag);
                            // The break keeps at most one custom tag, the first match in
                            // CUSTOM_TAGS order.
                            break;
                        }
                    }
                }
            }
            // If creation failed, the child the event already holds is kept.
            if (finalBaby != null) {
                event.setChild(finalBaby);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // This runs on the server only. On the client, and for any other target, the click goes on
        // normally.
        if (!event.getLevel().isClientSide() && event.getTarget() instanceof HyperRabbit parentRabbit) {
            ItemStack stack = event.getItemStack();
            if (stack.is(ModItems.HYPER_RABBIT_SPAWN_EGG.get())) {
                HyperRabbit baby = ModEntityTypes.HYPER_RABBIT.get().create(event.getLevel());
                if (baby != null) {
                    baby.setBaby(true);
                    baby.moveTo(parentRabbit.getX(), parentRabbit.getY(), parentRabbit.getZ(), parentRabbit.getYRot(), parentRabbit.getXRot());
                    baby.setVariant(parentRabbit.getVariant());
                    baby.setHyperVariant(parentRabbit.getHyperVariant());

                    event.getLevel().addFreshEntity(baby);

                    // Survival players lose one egg, and creative players keep the stack.
                    if (!event.getEntity().isCreative()) {
                        stack.shrink(1);
                    }

                    // Cancelling with SUCCESS stops any further handling of this click and reports
                    // it as handled.
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                }
            }
        }
    }
}
