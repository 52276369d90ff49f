/*
 * Tests curing zombified rabbits with a golden apple back into the rabbit kind they came from. The
 * cure keeps the variant, a stored tag, the hyper variant and baby state, and it survives a save
 * and load. The cure helper sets out the required order: Weakness first, then the apple, then
 * ticking until the zombified mob is removed and one nauseous rabbit stands in its place. A final
 * test covers the spawn rule on ground and on peaceful.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.RabbitVariantHooks;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ZombifiedRabbitTest {
    /**
     * The second entry of the hooks' tag list, checked to carry over to the cured rabbit.
     */
    static final String TAG = RabbitVariantHooks.CUSTOM_TAGS[1];

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * Places the mob at (0.5, 64, 0.5), inside the box the cure searches, before adding it to the
     * level.
     */
    static <T extends Mob> T spawn(ServerLevel level, T zombified) {
        zombified.moveTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(zombified);
        return zombified;
    }

    /** Feeds a golden apple to the weakened mob and ticks it until the cure ends; returns the cured rabbit. */
    static Rabbit cure(ServerLevel level, Mob zombified) {
        Player player = new Player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_APPLE));
        // Weakness is added first because the apple does nothing without it, as the first test
        // shows.
        zombified.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 600, 0));
        assertTrue(zombified.interact(player, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(player.getMainHandItem().isEmpty());
        // The cure uses up the apple and clears Weakness.
        assertFalse(zombified.hasEffect(MobEffects.WEAKNESS));
        // Ticks until the mob is removed, bounded at 6001 so a conversion that never ends fails
        // the assert below instead of looping forever.
        for (int i = 0; i < 6001 && !zombified.isRemoved(); i++) {
            zombified.tick();
        }
        assertTrue(zombified.isRemoved());
        List<Rabbit> rabbits = level.getEntitiesOfClass(Rabbit.class, new AABB(-2, 62, -2, 2, 66, 2), r -> true);
        assertEquals(1, rabbits.size());
        // Exactly one rabbit stands in the box, and it has Nausea from the conversion.
        assertTrue(rabbits.get(0).hasEffect(MobEffects.CONFUSION));
        return rabbits.get(0);
    }

    @Test
    void goldenAppleCuresOnlyAWeakenedRabbitAndTheCureSurvivesAReload() {
        ServerLevel level = new ServerLevel();
        ZombifiedRabbitEntity zombified = ModEntityTypes.ZOMBIFIED_RABBIT.get().create(level);
        // This mob is never added to the level; it only holds the state that is saved below.
        zombified.setOriginalRabbitData(Rabbit.Variant.GOLD.id(), TAG);
        Player player = new Player(level);
        ItemStack apples = new ItemStack(Items.GOLDEN_APPLE, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, apples);
        // Without Weakness the apple answers CONSUME and neither apple is used.
        assertEquals(InteractionResult.CONSUME, zombified.interact(player, InteractionHand.MAIN_HAND));
        assertEquals(2, apples.getCount());
        zombified.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 600, 0));
        zombified.interact(player, InteractionHand.MAIN_HAND);
        assertTrue(zombified.isConverting());
        assertEquals(1, apples.getCount());

        CompoundTag tag = new CompoundTag();
        // The conversion state is written to NBT and read into a fresh mob that is in the level,
        // so only that copy converts.
        zombified.addAdditionalSaveData(tag);
        ZombifiedRabbitEntity loaded = spawn(level, ModEntityTypes.ZOMBIFIED_RABBIT.get().create(level));
        loaded.readAdditionalSaveData(tag);
        assertTrue(loaded.isConverting());
        for (int i = 0; i < 6001 && !loaded.isRemoved(); i++) {
            loaded.tick();
        }
        Rabbit rabbit = level.getEntitiesOfClass(Rabbit.class, new AABB(-2, 62, -2, 2, 66, 2), r -> true).get(0);
        // Exact class check: a plain zombified rabbit cures into a vanilla Rabbit with the gold
        // variant and the tag.
        assertEquals(Rabbit.class, rabbit.getClass());
        assertEquals(Rabbit.Variant.GOLD, rabbit.getVariant());
        assertTrue(rabbit.getTags().contains(TAG));
    }

    @Test
    void zombifiedHyperRabbitCuresIntoAHyperRabbit() {
        ServerLevel level = new ServerLevel();
        ZombifiedHyperRabbitEntity zombified = spawn(level, ModEntityTypes.ZOMBIFIED_HYPER_RABBIT.get().create(level));
        // White variant, the tag and hyper variant 2 all have to reach the cured HyperRabbit.
        zombified.setOriginalHyperRabbitData(Rabbit.Variant.WHITE.id(), TAG, 2);
        HyperRabbit rabbit = (HyperRabbit) cure(level, zombified);
        assertEquals(Rabbit.Variant.WHITE, rabbit.getVariant());
        assertEquals(2, rabbit.getHyperVariant());
        assertTrue(rabbit.getTags().contains(TAG));
    }

    @Test
    void zombifiedJumboRabbitCuresIntoAJumboRabbit() {
        ServerLevel level = new ServerLevel();
        ZombifiedJumboRabbitEntity zombified = spawn(level, ModEntityTypes.ZOMBIFIED_JUMBO_RABBIT.get().create(level));
        // Baby state is set before the cure and must carry over to the JumboRabbit.
        zombified.setBaby(true);
        zombified.setOriginalJumboRabbitData(Rabbit.Variant.BLACK.id(), TAG);
        Rabbit rabbit = cure(level, zombified);
        assertEquals(JumboRabbit.class, rabbit.getClass());
        assertEquals(Rabbit.Variant.BLACK, rabbit.getVariant());
        assertTrue(rabbit.getTags().contains(TAG));
        assertTrue(rabbit.isBaby());
    }

    @Test
    void spawnsOnSolidGroundButNeverOnPeaceful() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        // With nothing below the spot the spawn fails; grass below allows it, and PEACEFUL blocks
        // it again on the same grass.
        assertFalse(ZombifiedRabbitEntity.checkZombifiedRabbitSpawnRules(ModEntityTypes.ZOMBIFIED_RABBIT.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));
        level.setBlock(pos.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        assertTrue(ZombifiedRabbitEntity.checkZombifiedRabbitSpawnRules(ModEntityTypes.ZOMBIFIED_RABBIT.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));
        level.setDifficulty(Difficulty.PEACEFUL);
        assertFalse(ZombifiedRabbitEntity.checkZombifiedRabbitSpawnRules(ModEntityTypes.ZOMBIFIED_RABBIT.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));
    }
}
