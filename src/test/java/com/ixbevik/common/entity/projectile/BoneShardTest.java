/*
 * Checks the bone shards that the two spider types fire at a player. Each shot makes a new spider
 * at the origin, has it fire once and hits the player with the shard it spawned. A plain spider's
 * shard must hurt the player without leaving an arrow stuck in them or freezing them. A stray
 * spider's shard must set 140 frozen ticks, and must not lower a larger frozen count that is
 * already set.
 */
package com.ixbevik.common.entity.projectile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.entity.BoneSpider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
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

    /**
     * Creates a spider of the given type at the origin and has it fire at the player at full
     * power. It returns the first shard found in a box around the spider, and the lookup throws if
     * no shard was spawned.
     */
    static BoneShard shotAt(Player player, EntityType<? extends BoneSpider> type) {
        ServerLevel level = (ServerLevel) player.level();
        BoneSpider spider = type.create(level);
        spider.moveTo(0.5, 64, 0.5, 0, 0);
        spider.performRangedAttack(player, 1.0F);
        // The box spans x and z from -5 to 5 and y from 60 to 70, so it holds the shard fired from
        // 0.5, 64, 0.5 but not the player at x 10.5.
        return level.getEntitiesOfClass(BoneShard.class, new AABB(-5, 60, -5, 5, 70, 5)).get(0);
    }

    @Test
    void shardHurtsWithoutStickingAndAStraySpidersShardFreezes() {
        Player player = new Player(new ServerLevel());
        player.moveTo(10.5, 64, 0.5, 0, 0);
        shotAt(player, ModEntityTypes.BONE_SPIDER.get()).onHitEntity(new EntityHitResult(player));
        assertTrue(player.getHealth() < player.getMaxHealth());
        assertEquals(0, player.getArrowCount());
        assertEquals(0, player.getTicksFrozen());

        shotAt(player, ModEntityTypes.STRAY_SPIDER.get()).onHitEntity(new EntityHitResult(player));
        assertEquals(140, player.getTicksFrozen());
        // With 300 frozen ticks already set, a further stray shard must leave the count at 300
        // rather than drop it to 140.
        player.setTicksFrozen(300);
        shotAt(player, ModEntityTypes.STRAY_SPIDER.get()).onHitEntity(new EntityHitResult(player));
        assertEquals(300, player.getTicksFrozen());
    }
}
