/*
 * Covers the horned sheep's two attacks, its horn drops and its breeding. A close target is gored
 * over a few aiStep calls. A far target makes it prepare and charge, pushing aside whatever it
 * meets and hurting the target on contact. Only sheep with a horn drop goat horns, and each
 * carries an instrument. A horned sheep mates with any adult sheep in love and passes on its horn
 * and a custom tag.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.SheepVariantHooks;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HornedSheepTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x) {
        // Places the entity on the x axis at height 64 and z 0.5, then adds it to the level so the
        // sheep's searches and the drop checks can find it.
        T entity = type.create(level);
        entity.moveTo(x, 64, 0.5, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    @Test
    void goresCloseTargetsAndRamsDistantOnes() {
        ServerLevel level = new ServerLevel();
        HornedSheep sheep = spawn(level, ModEntityTypes.HORNED_SHEEP.get(), 0.5);
        Cow cow = spawn(level, EntityType.COW, 2.5);
        float health = cow.getHealth();
        sheep.setTarget(cow);
        sheep.aiStep();
        // With the cow two blocks away, the first aiStep is expected to set the ram state to 4.
        assertEquals(4, sheep.getRamState());
        // Four more steps finish the gore: the cow loses 2 health and is pushed toward +x, away
        // from the sheep at x 0.5.
        for (int i = 0; i < 4; i++) {
            sheep.aiStep();
        }
        assertEquals(health - 2.0F, cow.getHealth());
        assertTrue(cow.getDeltaMovement().x > 0, "gored away from the sheep");

        // Out of goring range the sheep prepares and then charges.
        cow.moveTo(10.5, 64, 0.5, 0, 0);
        // Capped at 200 steps, so a sheep that never charges fails the assertion below instead of
        // looping forever.
        for (int i = 0; i < 200 && !sheep.isRamming(); i++) {
            sheep.aiStep();
        }
        assertTrue(sheep.isRamming());
        // Preparing and starting the charge does not hurt the cow, which is still 2 below its
        // starting health.
        assertEquals(health - 2.0F, cow.getHealth());
        Cow bystander = spawn(level, EntityType.COW, 1.5);
        sheep.aiStep();
        assertTrue(bystander.getDeltaMovement().x > 0, "rammed aside away from the sheep");
        cow.moveTo(1.5, 64, 0.5, 0, 0);
        // Velocity is cleared so that the +x check below reflects only the ram and not the earlier
        // push.
        cow.setDeltaMovement(Vec3.ZERO);
        sheep.aiStep();
        // The ram takes 4 more health, 6 below the start in total, and ends the charge.
        assertEquals(health - 6.0F, cow.getHealth());
        assertTrue(cow.getDeltaMovement().x > 0, "rammed away from the sheep");
        assertFalse(sheep.isRamming());
    }

    @Test
    void onlyHornedSheepDropGoatHornsWithAnInstrument() {
        ServerLevel level = new ServerLevel();
        // Drops are random, so thirty hornless sheep are killed with 100 damage each to give a
        // stray horn every chance to appear.
        for (int i = 0; i < 30; i++) {
            HornedSheep sheep = spawn(level, ModEntityTypes.HORNED_SHEEP.get(), 0.5);
            sheep.setHasHorn(false);
            sheep.hurt(level.damageSources().generic(), 100.0F);
        }
        AABB area = new AABB(-5, 60, -5, 5, 70, 5);
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, area, e -> true).isEmpty());
        for (int i = 0; i < 30; i++) {
            spawn(level, ModEntityTypes.HORNED_SHEEP.get(), 0.5).hurt(level.damageSources().generic(), 100.0F);
        }
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, area, e -> true);
        assertFalse(drops.isEmpty());
        for (ItemEntity drop : drops) {
            assertTrue(drop.getItem().is(Items.GOAT_HORN));
            // unwrapKey().get() throws if the instrument holder has no registry key, so this line
            // also requires a registered instrument.
            assertTrue(drop.getItem().get(DataComponents.INSTRUMENT).unwrapKey().get().location().getPath().endsWith("_goat_horn"));
        }
    }

    @Test
    void matesWithAnyAdultSheepInLoveAndPassesHornAndTag() {
        ServerLevel level = new ServerLevel();
        HornedSheep ram = spawn(level, ModEntityTypes.HORNED_SHEEP.get(), 0.5);
        HornedSheep ewe = spawn(level, ModEntityTypes.HORNED_SHEEP.get(), 1.5);
        Sheep plain = spawn(level, EntityType.SHEEP, 2.5);
        assertFalse(ram.canMate(ewe));
        Player player = new Player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT, 3));
        for (Sheep sheep : List.of(ram, ewe, plain)) {
            sheep.interact(player, InteractionHand.MAIN_HAND);
        }
        assertTrue(ram.canMate(ewe));
        assertTrue(ram.canMate(plain));
        // A baby partner is refused even while in love.
        ewe.setBaby(true);
        assertFalse(ram.canMate(ewe));
        ewe.setBaby(false);

        String tag = SheepVariantHooks.CUSTOM_TAGS[0];
        ram.addTag(tag);
        ewe.addTag(tag);
        // assertInstanceOf checks the type and returns the offspring already cast to HornedSheep.
        HornedSheep lamb = assertInstanceOf(HornedSheep.class, ram.getBreedOffspring(level, ewe));
        assertTrue(lamb.hasHorn());
        assertTrue(lamb.getTags().contains(tag));
    }
}
