/*
 * Tests the moobloom family. Shearing an adult moolip drops five pink daisies and replaces it with
 * a plain cow of the same health. A pollinated moobloom plants one buttercup nearby and later
 * becomes pollinatable again. A bee must stay close to pollinate it. Moolips and moomulips
 * interbreed, and moomulip calves take their parents' colour and back flower.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.mixin.BeeAccessor;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MoobloomTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * Places the entity at the centre of block 0,64,0 and adds it to the level.
     */
    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type) {
        T entity = type.create(level);
        entity.moveTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    @Test
    void shearsTurnAnAdultIntoACowAndDropFiveFlowers() {
        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        ItemStack shears = new ItemStack(Items.SHEARS);
        Moolip calf = spawn(level, ModEntityTypes.MOOLIP.get());
        calf.setBaby(true);
        assertFalse(calf.isShearable(player, shears, level, calf.blockPosition()));
        // Discarded because a Moolip is itself a Cow and would otherwise be counted by the cow
        // search below.
        calf.discard();

        Moolip moolip = spawn(level, ModEntityTypes.MOOLIP.get());
        moolip.setHealth(7.0F);
        assertTrue(moolip.isShearable(player, shears, level, moolip.blockPosition()));
        List<ItemStack> drops = moolip.onSheared(player, shears, level, moolip.blockPosition());
        assertEquals(5, drops.size());
        drops.forEach(drop -> assertTrue(drop.is(ModBlocks.PINK_DAISY.get().asItem()) && drop.getCount() == 1));
        assertTrue(moolip.isRemoved());
        List<Cow> cows = level.getEntitiesOfClass(Cow.class, new AABB(-2, 62, -2, 2, 66, 2), c -> true);
        assertEquals(1, cows.size());
        // Checks the exact class, so a Cow subclass such as the moolip itself cannot pass.
        assertEquals(Cow.class, cows.get(0).getClass());
        // The new cow keeps the 7 health the moolip had.
        assertEquals(7.0F, cows.get(0).getHealth());
    }

    @Test
    void aPollinatedMoobloomPlantsItsFlowerThenWaitsForTheNextBee() {
        ServerLevel level = new ServerLevel();
        Moobloom moobloom = spawn(level, ModEntityTypes.MOOBLOOM.get());
        assertTrue(moobloom.canBeePollinate());
        moobloom.onBeePollinated();
        assertFalse(moobloom.canBeePollinate());
        int flowers = 0;
        // Scans the 5 by 5 square around the moobloom at its own height, where exactly one
        // buttercup must have been planted.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                flowers += level.getBlockState(new BlockPos(x, 64, z)).is(ModBlocks.BUTTERCUP.get()) ? 1 : 0;
            }
        }
        assertEquals(1, flowers);
        // 3000 ticks are expected to be enough for the pollination wait to run out.
        for (int i = 0; i < 3000; i++) {
            moobloom.tick();
        }
        assertTrue(moobloom.canBeePollinate());
    }

    @Test
    void aBeeThatHoversCloseLongEnoughPollinatesTheMoobloom() {
        ServerLevel level = new ServerLevel();
        // A local Bee subclass that stores the value passed to ixbevik$setHasNectar in a field, so
        // the test can see when the bee gains nectar.
        class AccessibleBee extends Bee implements BeeAccessor {
            boolean nectar;

            AccessibleBee(double x) {
                super(EntityType.BEE, level);
                // Placed one block above the moobloom's height at the given x, and added to the
                // level like the spawned mobs.
                moveTo(x, 65, 0.5, 0, 0);
                level.addFreshEntity(this);
            }

            @Override
            public void ixbevik$setHasNectar(boolean hasNectar) {
                nectar = hasNectar;
            }
        }
        Moobloom moobloom = spawn(level, ModEntityTypes.MOOBLOOM.get());
        // Five blocks east, this bee ticks 600 times without gaining nectar and leaves the
        // moobloom pollinatable.
        AccessibleBee far = new AccessibleBee(5.5);
        for (int i = 0; i < 600; i++) {
            far.tick();
        }
        assertFalse(far.nectar);
        assertTrue(moobloom.canBeePollinate());

        AccessibleBee bee = new AccessibleBee(0.5);
        // Directly above the moobloom, the bee is expected to gain nectar within 600 ticks, which
        // also uses up the moobloom's pollination.
        for (int i = 0; i < 600 && !bee.nectar; i++) {
            bee.tick();
        }
        assertTrue(bee.nectar);
        assertFalse(moobloom.canBeePollinate());
    }

    @Test
    void theFamilyInterbreedsAndMoomulipsPassOnTheirColour() {
        ServerLevel level = new ServerLevel();
        Moolip moolip = spawn(level, ModEntityTypes.MOOLIP.get());
        Moomulip moomulip = spawn(level, ModEntityTypes.MOOMULIP.get());
        Moomulip mate = spawn(level, ModEntityTypes.MOOMULIP.get());
        Cow cow = spawn(level, EntityType.COW);
        Player player = new Player(level);
        // Four wheat, one per animal, put all four in love.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT, 4));
        for (Cow animal : List.of(moolip, moomulip, mate, cow)) {
            animal.interact(player, InteractionHand.MAIN_HAND);
        }
        assertTrue(moolip.canMate(moomulip));
        assertFalse(moolip.canMate(cow));

        moomulip.setVariant(Moomulip.MoomulipVariant.RED);
        mate.setVariant(Moomulip.MoomulipVariant.RED);
        Moomulip child = assertInstanceOf(Moomulip.class, moomulip.getBreedOffspring(level, mate));
        assertEquals(Moomulip.MoomulipVariant.RED, child.getVariant());
        // The calf also carries the red back flower block.
        assertEquals(ModBlocks.MOOMULIP_RED_BACK_FLOWER.get().defaultBlockState(), child.getBackFlowerBlockState());
    }
}
