/*
 * Tests four parts of the crow: its timed flight cycle, taming and healing with spider eyes,
 * hunting a bone spider, and how saved flight state is read back. Flight stages change on tick
 * counts and on the ground flag, and an order to sit overrides any stage. Each test builds a fresh
 * level with a crow placed high in the air.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.entity.CrowEntity.FlightStage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CrowEntityTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    private static CrowEntity crow(ServerLevel level) {
        CrowEntity crow = ModEntityTypes.CROW.get().create(level);
        level.addFreshEntity(crow);
        // Setting the position after adding the crow puts it at y 90, so it starts airborne.
        crow.setPos(0.0, 90.0, 0.0);
        return crow;
    }

    private static void tick(CrowEntity crow, int ticks) {
        for (int i = 0; i < ticks; i++) {
            crow.tick();
        }
    }

    @Test
    void flightCycleGoesFromParrotFlightToOrbitDescentRestAndTakeoff() {
        CrowEntity crow = crow(new ServerLevel());
        // After 59 ticks the crow is still in parrot flight. By tick 65 it is orbiting, with
        // big-bird progress at 0.5.
        tick(crow, 59);
        assertEquals(FlightStage.PARROT_FLIGHT, crow.getFlightStage());
        tick(crow, 6);
        assertEquals(FlightStage.BIG_BIRD_ORBIT, crow.getFlightStage());
        assertEquals(0.5F, crow.getBigBirdFlightProgress());
        // This brings the airborne total to 1200 ticks, where the crow starts descending and the
        // progress reaches 1.0. 1200 is also the cap that loading applies to CrowAirborneTicks.
        tick(crow, 1200 - 65);
        assertEquals(FlightStage.DESCENDING, crow.getFlightStage());
        assertEquals(1.0F, crow.getBigBirdFlightProgress());

        // Setting the ground flag by hand makes the next tick count as the landing.
        crow.setOnGround(true);
        tick(crow, 1);
        assertEquals(FlightStage.RESTING, crow.getFlightStage());
        // The crow rests for REST_DURATION_TICKS ticks after the landing tick, and the next tick
        // starts the takeoff.
        tick(crow, CrowEntity.REST_DURATION_TICKS - 1);
        assertEquals(FlightStage.RESTING, crow.getFlightStage());
        tick(crow, 1);
        assertEquals(FlightStage.TAKEOFF, crow.getFlightStage());
        // Leaving the ground during takeoff brings back parrot flight on the next tick.
        crow.setOnGround(false);
        tick(crow, 1);
        assertEquals(FlightStage.PARROT_FLIGHT, crow.getFlightStage());

        // Sitting grounds the crow at once, whatever stage it was in.
        crow.setOrderedToSit(true);
        tick(crow, 1);
        assertEquals(FlightStage.GROUNDED, crow.getFlightStage());
    }

    @Test
    void spiderEyesTameTheCrowThenHealIt() {
        ServerLevel level = new ServerLevel();
        CrowEntity crow = crow(level);
        Player player = new Player(level);
        level.addFreshEntity(player);
        // Taming can take up to 500 tries. The stack is refilled to two each time, so each feeding
        // must use exactly one eye and consume the action.
        for (int i = 0; i < 500 && !crow.isTame(); i++) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SPIDER_EYE, 2));
            assertTrue(crow.interact(player, InteractionHand.MAIN_HAND).consumesAction());
            assertEquals(1, player.getMainHandItem().getCount());
        }
        assertTrue(crow.isTame());
        assertSame(player, crow.getOwner());
        // A newly tamed crow is at 12 health.
        assertEquals(12.0F, crow.getHealth());

        // 12 - 5 leaves 7. One spider eye then brings it to 9, so an eye heals 2 and is used up.
        crow.hurt(level.damageSources().generic(), 5.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SPIDER_EYE));
        crow.interact(player, InteractionHand.MAIN_HAND);
        assertEquals(9.0F, crow.getHealth());
        assertTrue(player.getMainHandItem().isEmpty());

        CrowEntity loaded = ModEntityTypes.CROW.get().create(level);
        // Saving to a tag and loading into a new crow must keep the tamed state, the 12 max health
        // and the wounded 9.
        loaded.load(crow.saveWithoutId(new CompoundTag()));
        assertTrue(loaded.isTame());
        assertEquals(12.0F, loaded.getMaxHealth());
        assertEquals(9.0F, loaded.getHealth(), "a wounded tamed crow loads wounded");
    }

    @Test
    void crowPicksASpiderCirclesThenSwoopsAndStrikes() {
        ServerLevel level = new ServerLevel();
        CrowEntity crow = crow(level);
        BoneSpider spider = ModEntityTypes.BONE_SPIDER.get().create(level);
        level.addFreshEntity(spider);
        spider.setPos(3.0, 64.0, 0.0);
        // Gives the crow up to 40 ticks to pick the spider 3 blocks away and reach the swoop
        // phase. Its anchor point must be at y 84 or higher, against the spider's 64.
        for (int i = 0; i < 40 && crow.getSpiderAttackPhase() != CrowEntity.SpiderAttackPhase.SWOOP; i++) {
            crow.tick();
        }
        assertSame(spider, crow.getSpiderHuntTarget());
        assertEquals(CrowEntity.SpiderAttackPhase.SWOOP, crow.getSpiderAttackPhase());
        assertTrue(crow.getSpiderHuntAnchorPoint().getY() >= 84);

        // One tick into the swoop, hunt movement is active and aims at the spider's mid-height.
        tick(crow, 1);
        assertTrue(crow.isSpiderHuntMovementActive());
        assertEquals(spider.getY(0.5), crow.getSpiderHuntMoveTargetPoint().y);
        // Moving the crow onto the spider makes the strike land within two ticks. The strike does
        // 2 damage, returns the phase to circle and leaves the crow with no target.
        crow.setPos(spider.position());
        float health = spider.getHealth();
        tick(crow, 2);
        assertEquals(health - 2.0F, spider.getHealth());
        assertEquals(CrowEntity.SpiderAttackPhase.CIRCLE, crow.getSpiderAttackPhase());
        assertNull(crow.getTarget());
    }

    @Test
    void savedFlightStateIsClampedAndAnUnknownStageLoadsGrounded() {
        CrowEntity crow = crow(new ServerLevel());
        CompoundTag tag = new CompoundTag();
        // Out-of-range values: 5000 airborne ticks is capped at 1200 and -7 rest ticks becomes 0.
        // Stage byte 3 loads as DESCENDING, and 40 blend ticks give a progress of 1.0.
        tag.putInt("CrowAirborneTicks", 5000);
        tag.putInt("CrowRestTicks", -7);
        tag.putByte("CrowFlightStage", (byte) 3);
        tag.putByte("CrowBigBirdBlendTicks", (byte) 40);
        crow.readAdditionalSaveData(tag);
        assertEquals(FlightStage.DESCENDING, crow.getFlightStage());
        assertEquals(1.0F, crow.getBigBirdFlightProgress());
        CompoundTag saved = new CompoundTag();
        crow.addAdditionalSaveData(saved);
        assertEquals(1200, saved.getInt("CrowAirborneTicks"));
        assertEquals(0, saved.getInt("CrowRestTicks"));

        // An unknown stage byte such as -1 loads as GROUNDED instead of failing.
        tag.putByte("CrowFlightStage", (byte) -1);
        crow.readAdditionalSaveData(tag);
        assertEquals(FlightStage.GROUNDED, crow.getFlightStage());
    }
}
