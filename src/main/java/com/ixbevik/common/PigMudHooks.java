/*
 * Changes how pigs behave in mire, and runs only on the server side of the level. When a pig joins
 * a level, its plain FloatGoal is swapped for CustomPigFloatGoal and the two mud goals are added
 * once. When a player starts tracking a pig that carries the mudded overlay tag, that player is
 * sent a sync packet for it. On every tick a pig spends in a mire block or mire fluid, it may play
 * a sound, its air is refilled, a dive timer kept in its persistent data drives its vertical
 * motion, and it is pushed toward its movement target.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.ai.CustomPigFloatGoal;
import com.ixbevik.common.entity.ai.PigLeaveMudGoal;
import com.ixbevik.common.entity.ai.PigPlayInMudGoal;
import com.ixbevik.network.ModMessages;
import com.ixbevik.network.packet.SyncPigMudPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Server-side hooks that give pigs mud goals and, while a pig stands in mire block or mire fluid,
 * refill its air and adjust its movement. A player who starts tracking a mudded pig is sent its mud.
 */
@EventBusSubscriber(modid = "ixbevik")
public final class PigMudHooks {
    private PigMudHooks() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Goals are changed only on the server, where they run.
        if (event.getLevel().isClientSide) {
            return;
        }

        if (!(event.getEntity() instanceof Pig pig)) {
            return;
        }

        List<Goal> goalsToRemove = new ArrayList<>();
        // The class is compared with == so that only exact FloatGoal instances are removed and any
        // subclass is kept. Goals are collected first and removed afterwards, so the goal set is
        // not changed while it is being iterated.
        for (WrappedGoal wrappedGoal : pig.goalSelector.getAvailableGoals()) {
            if (wrappedGoal.getGoal().getClass() == FloatGoal.class) {
                goalsToRemove.add(wrappedGoal.getGoal());
            }
        }
        goalsToRemove.forEach(pig.goalSelector::removeGoal);

        // The same pig can join a level again, for example when it is loaded back from disk, so
        // each goal is added only if it is not already there.
        boolean hasCustomFloat = pig.goalSelector.getAvailableGoals()
                .stream()
                .map(WrappedGoal::getGoal)
                .anyMatch(CustomPigFloatGoal.class::isInstance);
        if (!hasCustomFloat) {
            pig.goalSelector.addGoal(0, new CustomPigFloatGoal(pig));
        }

        boolean hasPlayInMudGoal = pig.goalSelector.getAvailableGoals()
                .stream()
                .map(WrappedGoal::getGoal)
                .anyMatch(PigPlayInMudGoal.class::isInstance);
        // PigPlayInMudGoal is the marker for both mud goals. The leave goal has priority 3, which
        // is a lower number than 4, so it outranks the play goal.
        if (!hasPlayInMudGoal) {
            pig.goalSelector.addGoal(3, new PigLeaveMudGoal(pig, 1.2D));
            pig.goalSelector.addGoal(4, new PigPlayInMudGoal(pig, 1.2D, 16));
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // The tag is the only record of a mudded pig, so the client learns about it only through
        // this packet. Pigs without the tag send nothing.
        if (event.getTarget() instanceof Pig pig && event.getEntity() instanceof ServerPlayer player
                && pig.getTags().contains("ixbevik.pig_mudded_overlay")) {
            ModMessages.sendToPlayer(new SyncPigMudPacket(pig.getId(), true), player);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Pre event) {
        if (event.getEntity().level().isClientSide) {
            return;
        }
        if (!(event.getEntity() instanceof Pig pig)) {
            return;
        }

        // At 20 ticks per second, a 1 in 150 roll per tick plays the sound about once every 7.5
        // seconds on average while the pig is in mire.
        if (pig.getRandom().nextInt(150) == 0) {
            BlockState state = pig.level().getBlockState(pig.blockPosition());
            FluidState fluid = pig.level().getFluidState(pig.blockPosition());

            // Mire fluid counts whether it is a source or flowing.
            boolean isMireFluid = fluid.getType() == ModFluids.MIRE_SOURCE.get() || fluid.getType() == ModFluids.MIRE_FLOWING.get();

            if (state.is(ModBlocks.MIRE_BLOCK.get()) || isMireFluid) {
                pig.level().playSound(
                        null,
                        pig.blockPosition(),
                        ModSounds.MUDDY_PIG_PLAY.get(),
                        SoundSource.NEUTRAL,
                        0.4F,
                        pig.getVoicePitch()
                );
            }
        }

        // This check runs on every tick, whatever the sound roll was.
        BlockState state = pig.level().getBlockState(pig.blockPosition());
        FluidState fluid = pig.level().getFluidState(pig.blockPosition());
        boolean isMireFluid = fluid.getType() == ModFluids.MIRE_SOURCE.get() || fluid.getType() == ModFluids.MIRE_FLOWING.get();

        if (state.is(ModBlocks.MIRE_BLOCK.get()) || isMireFluid) {
            // Give air
            if (pig.getAirSupply() < pig.getMaxAirSupply()) {
                // Refilling every tick keeps the air meter at its maximum, so it never runs down
                // while the pig is submerged in mire.
                pig.setAirSupply(pig.getMaxAirSupply());
            }

            // A missing key reads as 0, so a pig that has never dived is treated as not diving.
            // The timer is stored in persistent data, so it carries across ticks and saves.
            int diveTimer = pig.getPersistentData().getInt("MireDiveTimer");

            // The timer counts down only on ticks spent in mire, so leaving the mire pauses a
            // dive.
            if (diveTimer > 0) {
                pig.getPersistentData().putInt("MireDiveTimer", diveTimer - 1);
                // The 0.02 downward push is added only while vertical speed is above -0.05. For
                // example, at -0.04 it becomes -0.06, and on the next tick no push is added.
                if (pig.getDeltaMovement().y > -0.05) { // Soft gravity dive
                    pig.setDeltaMovement(pig.getDeltaMovement().add(0, -0.02, 0));
                }
            } else {
                // When the pig is not diving, a falling pig gets 0.04 upward per tick. A 1 in 900
                // roll, about once every 45 seconds at 20 ticks per second, starts a dive of 100
                // to 199 ticks.
                if (pig.getDeltaMovement().y < 0) {
                    // Float up
                    pig.setDeltaMovement(pig.getDeltaMovement().add(0, 0.04, 0));
                }
                // 1 in 900 chance per tick to start diving
                if (pig.getRandom().nextInt(900) == 0) {
                    // Submerge under the mud for 100 to 199 ticks
                    pig.getPersistentData().putInt("MireDiveTimer", 100 + pig.getRandom().nextInt(100));
                }
            }

            // hasWanted means the move control holds a target. The push is aimed along the
            // horizontal vector to that target.
            if (pig.getMoveControl().hasWanted()) {
                double targetX = pig.getMoveControl().getWantedX() - pig.getX();
                double targetZ = pig.getMoveControl().getWantedZ() - pig.getZ();
                double distance = Math.sqrt(targetX * targetX + targetZ * targetZ);

                // This guard also keeps the division by distance away from zero.
                if (distance > 0.1) { // only move if the goal is far enough to matter
                    // Force the pig to swim forward through the mud
                    double boost = 0.18;
                    // 0.35 is a squared speed, so the boost stops at about 0.59 blocks per tick.
                    // For a target at dx 3 and dz 4, distance is 5, and the added velocity is
                    // (0.108, 0, 0.144).
                    double currentSpeedSqr = pig.getDeltaMovement().horizontalDistanceSqr();

                    // Only apply the boost if the pig hasn't already reached maximum speed
                    if (currentSpeedSqr < 0.35) { // Prevents running away at light-speed
                        pig.setDeltaMovement(pig.getDeltaMovement().add(
                                (targetX / distance) * boost,
                                0,
                                (targetZ / distance) * boost
                        ));
                    }
                }
            }
        }
    }
}
