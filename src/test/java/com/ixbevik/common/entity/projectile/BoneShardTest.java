package com.ixbevik.common.entity.projectile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.entity.BoneSpider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BoneShardTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    private static BoneShard shoot(ServerLevel level, BoneSpider spider, Player target) {
        level.addFreshEntity(spider);
        spider.performRangedAttack(target, 0.5F);
        return level.getEntitiesOfClass(BoneShard.class, new AABB(-20, 0, -20, 20, 200, 20)).get(0);
    }

    @Test
    void strayShardHurtsWithoutStickingAndRaisesFreeze() {
        ServerLevel level = new ServerLevel();
        Player target = new Player(level);
        target.setPos(8.0, 64.0, 0.0);
        BoneShard shard = shoot(level, ModEntityTypes.STRAY_SPIDER.get().create(level), target);
        assertTrue(shard.isStrayVariant());
        shard.onHitEntity(new EntityHitResult(target));
        assertTrue(target.getHealth() < target.getMaxHealth());
        assertEquals(0, target.getArrowCount());
        assertEquals(140, target.getTicksFrozen());

        // A longer freeze already in place is kept.
        target.setTicksFrozen(300);
        shoot(level, ModEntityTypes.STRAY_SPIDER.get().create(level), target).onHitEntity(new EntityHitResult(target));
        assertEquals(300, target.getTicksFrozen());
    }

    @Test
    void plainShardLeavesNoFreezeAndNoStuckArrow() {
        ServerLevel level = new ServerLevel();
        Player target = new Player(level);
        target.setPos(8.0, 64.0, 0.0);
        target.setArrowCount(2);
        BoneShard shard = shoot(level, ModEntityTypes.BONE_SPIDER.get().create(level), target);
        assertFalse(shard.isStrayVariant());
        shard.onHitEntity(new EntityHitResult(target));
        assertTrue(target.getHealth() < target.getMaxHealth());
        assertEquals(2, target.getArrowCount());
        assertEquals(0, target.getTicksFrozen());
    }
}
