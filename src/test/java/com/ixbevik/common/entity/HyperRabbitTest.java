/*
 * Exercises the hyper rabbit. Its Speed and Jump Boost burst starts at tickCount 300 and is gone
 * by the end of the cycle. A random hyper variant is rolled at spawn and kept through save data,
 * and the rabbit takes no fall damage. It breeds only with plain and hyper rabbits, and only
 * natural spawns need suitable ground.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HyperRabbitTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void boostsSpeedAndJumpFromTick300UntilTheCycleEnds() {
        HyperRabbit rabbit = ModEntityTypes.HYPER_RABBIT.get().create(new ServerLevel());
        // The tick run with tickCount at 299 is the one expected to start the boost.
        rabbit.tickCount = 299;
        rabbit.tick();
        MobEffectInstance speed = rabbit.getEffect(MobEffects.MOVEMENT_SPEED);
        // Amplifier 3 is Speed IV, and it lasts 800 ticks. Since 300 plus 800 is 1100, the tick
        // run at 1099 must already have cleared both effects.
        assertEquals(3, speed.getAmplifier());
        assertEquals(800, speed.getDuration());
        assertTrue(rabbit.hasEffect(MobEffects.JUMP));
        rabbit.tickCount = 1099;
        rabbit.tick();
        assertFalse(rabbit.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertFalse(rabbit.hasEffect(MobEffects.JUMP));
    }

    @Test
    void spawnRollsAllThreeHyperVariantsAndSavesThem() {
        ServerLevel level = new ServerLevel();
        Set<Integer> seen = new HashSet<>();
        // Sixty natural spawns make it very likely that each of variants 0, 1 and 2 turns up, and
        // the set must then hold exactly those three.
        for (int i = 0; i < 60; i++) {
            HyperRabbit rabbit = ModEntityTypes.HYPER_RABBIT.get().create(level);
            rabbit.finalizeSpawn(level, level.getCurrentDifficultyAt(rabbit.blockPosition()), MobSpawnType.NATURAL, null);
            seen.add(rabbit.getHyperVariant());
        }
        assertEquals(Set.of(0, 1, 2), seen);

        HyperRabbit rabbit = ModEntityTypes.HYPER_RABBIT.get().create(level);
        rabbit.setHyperVariant(2);
        CompoundTag tag = new CompoundTag();
        // Round-trips variant 2 through a CompoundTag into a fresh rabbit, which must read it
        // back.
        rabbit.addAdditionalSaveData(tag);
        HyperRabbit loaded = ModEntityTypes.HYPER_RABBIT.get().create(level);
        loaded.readAdditionalSaveData(tag);
        assertEquals(2, loaded.getHyperVariant());
    }

    @Test
    void noFallDamageFromAnyHeight() {
        ServerLevel level = new ServerLevel();
        HyperRabbit rabbit = ModEntityTypes.HYPER_RABBIT.get().create(level);
        // A 200-block fall with multiplier 1 must report no damage and leave health at its
        // maximum.
        assertFalse(rabbit.causeFallDamage(200.0F, 1.0F, level.damageSources().generic()));
        assertEquals(rabbit.getMaxHealth(), rabbit.getHealth());
    }

    @Test
    void matesOnlyWithPlainOrHyperRabbitsInLove() {
        ServerLevel level = new ServerLevel();
        HyperRabbit hyper = ModEntityTypes.HYPER_RABBIT.get().create(level);
        Player player = new Player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CARROT, 4));
        Rabbit plain = EntityType.RABBIT.create(level);
        // Declared as Rabbit so that all four fit one List.of; it is still a HyperRabbit.
        Rabbit other = ModEntityTypes.HYPER_RABBIT.get().create(level);
        Rabbit jumbo = ModEntityTypes.JUMBO_RABBIT.get().create(level);
        for (Rabbit rabbit : List.of(hyper, plain, other, jumbo)) {
            rabbit.interact(player, InteractionHand.MAIN_HAND);
        }
        assertTrue(hyper.canMate(plain));
        assertTrue(hyper.canMate(other));
        // The jumbo rabbit is refused even though it is in love, and a rabbit cannot mate with
        // itself.
        assertFalse(hyper.canMate(jumbo));
        assertFalse(hyper.canMate(hyper));
    }

    @Test
    void naturalSpawnsNeedAnimalGroundWhileEggsSpawnAnywhere() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        // With no block below the position a natural spawn fails, but a spawn egg ignores the
        // ground. Putting grass below then lets the natural spawn pass.
        assertFalse(HyperRabbit.checkHyperSpawnRules(ModEntityTypes.HYPER_RABBIT.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));
        assertTrue(HyperRabbit.checkHyperSpawnRules(ModEntityTypes.HYPER_RABBIT.get(), level, MobSpawnType.SPAWN_EGG, pos, level.getRandom()));
        level.setBlock(pos.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        assertTrue(HyperRabbit.checkHyperSpawnRules(ModEntityTypes.HYPER_RABBIT.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));
    }
}
