/*
 * Tests the AI and behaviour hooks: pig float and mud goals, pigs in mire, bees that pollinate
 * mooblooms, spiders that avoid crows, skeletons that avoid wolves, wolf target goals, and rabbits
 * killed by zombified rabbits. Goal checks read a selector as a map from goal class to a list of
 * priorities, so a goal registered twice shows up as a list of two. Several tests add the same
 * entity to the level twice to show that the joining hooks add their goals only once. Tick and
 * death behaviour is driven by posting NeoForge events directly.
 */
package com.ixbevik.common;

import static com.ixbevik.common.HookTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixbevik.common.entity.CrowEntity;
import com.ixbevik.common.entity.SkeletonWolf;
import com.ixbevik.common.entity.ZombifiedRabbitEntity;
import com.ixbevik.common.entity.ai.BeePollinateMoobloomGoal;
import com.ixbevik.common.entity.ai.CustomPigFloatGoal;
import com.ixbevik.common.entity.ai.PigLeaveMudGoal;
import com.ixbevik.common.entity.ai.PigPlayInMudGoal;
import com.ixbevik.common.entity.ai.SpiderAvoidCrowGoal;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GoalHooksTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    static Map<Class<?>, List<Integer>> goals(GoalSelector selector) {
        // Groups the selector's goals by class and lists each goal's priority. A class with no
        // goals maps to null.
        return selector.getAvailableGoals().stream().collect(Collectors.groupingBy(g -> g.getGoal().getClass(),
                Collectors.mapping(WrappedGoal::getPriority, Collectors.toList())));
    }

    static boolean anyAvoidGoalFires(Mob mob) {
        // Calls canUse on each avoid goal, which checks for something to flee right now. It
        // returns true if any of them could start.
        return mob.goalSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof AvoidEntityGoal<?> && g.getGoal().canUse());
    }

    @Test
    void pigsSwapTheirFloatGoalForMudGoalsOnce() {
        ServerLevel level = level(Biomes.SWAMP);
        Pig pig = create(EntityType.PIG, level);
        // A vanilla float goal is added at priority 0 first, so the test can see that the join
        // hook swaps it out.
        pig.goalSelector.addGoal(0, new FloatGoal(pig));
        level.addFreshEntity(pig);
        level.addFreshEntity(pig);
        Map<Class<?>, List<Integer>> goals = goals(pig.goalSelector);
        // After two joins the vanilla float goal is gone, its replacement sits at the same
        // priority 0, and each mud goal appears exactly once.
        assertNull(goals.get(FloatGoal.class));
        assertEquals(List.of(0), goals.get(CustomPigFloatGoal.class));
        assertEquals(List.of(3), goals.get(PigLeaveMudGoal.class));
        assertEquals(List.of(4), goals.get(PigPlayInMudGoal.class));
    }

    @Test
    void pigsInMireKeepTheirAirAndSometimesDive() {
        ServerLevel level = level(Biomes.SWAMP);
        Pig pig = create(EntityType.PIG, level);
        level.addFreshEntity(pig);
        pig.setAirSupply(10);
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(pig));
        // With no mire block present, a tick leaves the air supply at 10.
        assertEquals(10, pig.getAirSupply(), "no mire, no air");
        // Mire under the pig plus downward motion refill the air to its maximum on the next tick.
        level.setBlock(POS, ModBlocks.MIRE_BLOCK.get().defaultBlockState(), 3);
        pig.setDeltaMovement(0, -0.1, 0);
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(pig));
        assertEquals(pig.getMaxAirSupply(), pig.getAirSupply());
        // Keeps ticking until a random roll starts a dive, which shows as a positive timer in
        // persistent data.
        until(() -> {
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(pig));
            return pig.getPersistentData().getInt("MireDiveTimer") > 0;
        });
        int timer = pig.getPersistentData().getInt("MireDiveTimer");
        // A new dive timer starts somewhere from 100 up to but not including 200.
        assertTrue(timer >= 100 && timer < 200);
        pig.setDeltaMovement(0, 0, 0);
        // A tick with zero motion still counts the timer down by one and sets the vertical speed
        // to -0.02.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(pig));
        assertEquals(timer - 1, pig.getPersistentData().getInt("MireDiveTimer"));
        assertEquals(-0.02, pig.getDeltaMovement().y, 1e-9, "diving pulls the pig down");
    }

    @Test
    void beesLearnToPollinateMooblooms() {
        ServerLevel level = level(Biomes.FLOWER_FOREST);
        Bee bee = create(EntityType.BEE, level);
        level.addFreshEntity(bee);
        level.addFreshEntity(bee);
        // Even after two joins, the bee has exactly one pollinate goal, at priority 4.
        assertEquals(List.of(4), goals(bee.goalSelector).get(BeePollinateMoobloomGoal.class));
    }

    @Test
    void spidersFleeCrowsAndDropThemAsTargetsButBoneSpidersDoNot() {
        ServerLevel level = level(Biomes.PLAINS);
        Spider spider = create(EntityType.SPIDER, level);
        level.addFreshEntity(spider);
        level.addFreshEntity(spider);
        assertEquals(List.of(1), goals(spider.goalSelector).get(SpiderAvoidCrowGoal.class));
        CrowEntity crow = create(ModEntityTypes.CROW.get(), level);
        level.addFreshEntity(crow);
        // Once a crow is in the level, the spider's avoid goal is ready to start.
        assertTrue(anyAvoidGoalFires(spider));
        spider.setTarget(crow);
        // Setting a crow as a spider's target is undone, while a bone spider keeps the crow as its
        // target.
        assertNull(spider.getTarget());
        Spider boneSpider = create(ModEntityTypes.BONE_SPIDER.get(), level);
        boneSpider.setTarget(crow);
        assertSame(crow, boneSpider.getTarget());
    }

    @Test
    void skeletonsFleeWolvesButNotSkeletonWolvesAndTheWolvesTargetEachOther() {
        ServerLevel level = level(Biomes.PLAINS);
        Skeleton skeleton = create(EntityType.SKELETON, level);
        level.addFreshEntity(skeleton);
        SkeletonWolf skeletonWolf = create(ModEntityTypes.SKELETON_WOLF.get(), level);
        level.addFreshEntity(skeletonWolf);
        // A skeleton wolf alone does not trigger the skeleton's avoid goal, but an ordinary wolf
        // does.
        assertFalse(anyAvoidGoalFires(skeleton));
        Wolf wolf = create(EntityType.WOLF, level);
        level.addFreshEntity(wolf);
        assertTrue(anyAvoidGoalFires(skeleton));
        // The skeleton holds exactly one avoid goal, so the hook does not add a second one.
        assertEquals(1, skeleton.goalSelector.getAvailableGoals().stream().filter(g -> g.getGoal() instanceof AvoidEntityGoal<?>).count());
        assertTrue(goals(skeletonWolf.targetSelector).values().stream().flatMap(List::stream).toList().containsAll(List.of(3, 5)));
        assertTrue(goals(wolf.targetSelector).values().stream().flatMap(List::stream).toList().contains(8));
    }

    @Test
    void rabbitsKilledByZombifiedRabbitsRiseByDifficultyAndLivingRabbitsFleeThem() {
        ServerLevel level = level(Biomes.PLAINS);
        ZombifiedRabbitEntity zombie = create(ModEntityTypes.ZOMBIFIED_RABBIT.get(), level);
        level.setDifficulty(Difficulty.EASY);
        for (int i = 0; i < 50; i++) {
            // On EASY, none of 50 rabbits killed by the zombified rabbit rise, so the death event
            // is never canceled.
            assertFalse(NeoForge.EVENT_BUS.post(new LivingDeathEvent(create(EntityType.RABBIT, level), level.damageSources().thrown(zombie, zombie))).isCanceled());
        }
        level.setDifficulty(Difficulty.HARD);
        Rabbit victim = create(EntityType.RABBIT, level);
        level.addFreshEntity(victim);
        // A rabbit killed by anything but a zombified rabbit dies normally.
        assertFalse(NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, level.damageSources().thrown(victim, victim))).isCanceled(), "only zombified killers convert");
        // On HARD, a zombified killer cancels the death, the victim is removed and one zombified
        // rabbit takes its place.
        assertTrue(NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, level.damageSources().thrown(zombie, zombie))).isCanceled());
        assertTrue(victim.isRemoved());
        assertEquals(1, all(level, ZombifiedRabbitEntity.class).size());
        // A dying zombified rabbit does not rise again.
        assertFalse(NeoForge.EVENT_BUS.post(new LivingDeathEvent(zombie, level.damageSources().thrown(zombie, zombie))).isCanceled(), "zombified rabbits stay dead");

        Rabbit survivor = create(EntityType.RABBIT, level);
        level.addFreshEntity(survivor);
        // A living rabbit flees the zombified rabbit, but the zombified rabbit does not flee its
        // own kind.
        assertTrue(anyAvoidGoalFires(survivor));
        assertFalse(anyAvoidGoalFires(all(level, ZombifiedRabbitEntity.class).get(0)));
    }
}
