/*
 * Checks the bone spider's health and attack damage, and how it picks between two attack goals by
 * target distance. The melee goal serves a near target. The ranged goal charges, fires a bone
 * shard owned by the spider, and then waits through a cooldown. The goals are taken from the
 * spider's goal selector and queried directly, while ticking the spider drives the charge and the
 * shots.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.entity.projectile.BoneShard;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BoneSpiderTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    private static <T extends Goal> T goal(BoneSpider spider, Class<T> type) {
        // Returns the first registered goal of the given class, and orElseThrow fails the test if
        // the spider has none.
        return spider.goalSelector.getAvailableGoals().stream().map(WrappedGoal::getGoal).filter(type::isInstance).map(type::cast)
                .findFirst().orElseThrow();
    }

    private static void tick(BoneSpider spider, int ticks) {
        for (int i = 0; i < ticks; i++) {
            spider.tick();
        }
    }

    private static List<BoneShard> shards(ServerLevel level) {
        // A box 100 wide, 200 tall and 100 deep around the origin holds the shards fired from near
        // the spider.
        return level.getEntitiesOfClass(BoneShard.class, new AABB(-50, 0, -50, 50, 200, 50));
    }

    @Test
    void boneSpiderBitesNearTargetsAndSpitsShardsAtFarOnesWithACooldown() {
        ServerLevel level = new ServerLevel();
        BoneSpider spider = ModEntityTypes.BONE_SPIDER.get().create(level);
        level.addFreshEntity(spider);
        // The spider sits at the origin and the player moves only along x, so the distance equals
        // the player's x.
        spider.setPos(0.0, 64.0, 0.0);
        assertEquals(18.0F, spider.getMaxHealth());
        assertEquals(3.0, spider.getAttributeValue(Attributes.ATTACK_DAMAGE));
        Player player = new Player(level);
        level.addFreshEntity(player);
        spider.setTarget(player);
        BoneSpider.BoneSpiderMeleeGoal melee = goal(spider, BoneSpider.BoneSpiderMeleeGoal.class);
        BoneSpider.BoneSpiderRangedKitingGoal ranged = goal(spider, BoneSpider.BoneSpiderRangedKitingGoal.class);

        player.setPos(4.0, 64.0, 0.0);
        // At 4 blocks only melee may start, and the ranged goal refuses.
        assertTrue(melee.canUse());
        assertFalse(ranged.canUse());
        // Melee, once started, keeps going out to 6 blocks.
        player.setPos(5.5, 64.0, 0.0);
        assertFalse(melee.canUse());
        assertTrue(melee.canContinueToUse());

        player.setPos(12.0, 64.0, 0.0);
        // At 12 blocks the ranged goal may start. Nine ticks bring the charge to 0.9, which is 0.1
        // per tick.
        assertTrue(ranged.canUse());
        tick(spider, 9);
        assertEquals(0.9F, spider.getRangedChargeProgress(), 1.0E-6);
        // The tenth tick fills the charge but fires nothing. The shard appears on the eleventh
        // tick.
        tick(spider, 1);
        assertTrue(shards(level).isEmpty());
        tick(spider, 1);
        List<BoneShard> shards = shards(level);
        assertEquals(1, shards.size());
        assertSame(spider, shards.get(0).getOwner());
        // The shard moves toward +x, where the player is, and firing resets the charge to 0.
        assertTrue(shards.get(0).getDeltaMovement().x > 0.0);
        assertEquals(0.0F, spider.getRangedChargeProgress());

        // The next charge starts 54 ticks after the shot and fires 10 ticks later.
        tick(spider, 63);
        assertEquals(1, shards(level).size());
        tick(spider, 1);
        assertEquals(2, shards(level).size());
    }
}
