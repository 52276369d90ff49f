/*
 * Checks two ways the teacup pig carries its variant. Potting it with a flower pot turns the pot
 * into a teacup pig pot whose block entity data keeps the variant. Spawning rolls the variant, and
 * breeding passes it on. The pigs are created but never added to the level, since only interact,
 * finalizeSpawn and getBreedOffspring are called on them.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TeacupPigTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void aFlowerPotPotsAnAdultWithItsVariant() {
        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLOWER_POT));
        TeacupPigEntity piglet = ModEntityTypes.TEACUP_PIG.get().create(level);
        // A baby is refused: it stays in the world and the plain flower pot remains in hand.
        piglet.setBaby(true);
        piglet.interact(player, InteractionHand.MAIN_HAND);
        assertFalse(piglet.isRemoved());
        assertTrue(player.getMainHandItem().is(Items.FLOWER_POT));

        TeacupPigEntity pig = ModEntityTypes.TEACUP_PIG.get().create(level);
        pig.setVariant(2);
        assertTrue(pig.interact(player, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(pig.isRemoved());
        ItemStack pot = player.getMainHandItem();
        assertTrue(pot.is(ModItems.TEACUP_PIG_POT.get()));
        // The variant is stored in the pot's BLOCK_ENTITY_DATA, under a PigData compound with the
        // key Variant.
        assertEquals(2, pot.get(DataComponents.BLOCK_ENTITY_DATA).copyTag().getCompound("PigData").getInt("Variant"));
    }

    @Test
    void spawnRollsThreeVariantsAndTeacupParentsPassTheirsOn() {
        ServerLevel level = new ServerLevel();
        Set<Integer> seen = new HashSet<>();
        // Sixty natural spawns make it near certain that every variant appears; the set must equal
        // exactly {0, 1, 2}, so no other value may be rolled.
        for (int i = 0; i < 60; i++) {
            TeacupPigEntity pig = ModEntityTypes.TEACUP_PIG.get().create(level);
            pig.finalizeSpawn(level, level.getCurrentDifficultyAt(pig.blockPosition()), MobSpawnType.NATURAL, null);
            seen.add(pig.getVariant());
        }
        assertEquals(Set.of(0, 1, 2), seen);

        TeacupPigEntity sow = ModEntityTypes.TEACUP_PIG.get().create(level);
        TeacupPigEntity boar = ModEntityTypes.TEACUP_PIG.get().create(level);
        sow.setVariant(1);
        boar.setVariant(1);
        // Two teacup parents of variant 1 give a variant 1 piglet; with a plain Pig as mate the
        // offspring is still a TeacupPigEntity but has variant 0.
        assertEquals(1, ((TeacupPigEntity) sow.getBreedOffspring(level, boar)).getVariant());
        Pig plain = EntityType.PIG.create(level);
        assertEquals(0, ((TeacupPigEntity) sow.getBreedOffspring(level, plain)).getVariant());
    }
}
