/*
 * Takes a teacup pig of variant 2 through a full round trip. A player uses a flower pot on the pig
 * and gets a teacup pig pot item. The pot is placed on dirt as a block, and its block entity
 * stores the pig data. The block is then broken, rebuilt as a drop carrying the block entity data
 * component, and placed again. Finally an empty-handed use releases the pig, and the variant must
 * come out unchanged.
 */
package com.ixbevik.common.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import com.ixbevik.common.block.entity.PottedTeacupPigBlockEntity;
import com.ixbevik.common.entity.TeacupPigEntity;
import java.io.InputStreamReader;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PottedTeacupPigBlockTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void pottedPigKeepsItsVariantThroughBreakingAndComesBackOut() {
        ServerLevel level = new ServerLevel();
        BlockPos ground = new BlockPos(0, 63, 0);
        level.setBlock(ground, Blocks.DIRT.defaultBlockState(), 3);
        Player player = new Player(level);
        TeacupPigEntity pig = ModEntityTypes.TEACUP_PIG.get().create(level);
        // Variant 2 is a non-default value that is traced all the way to the released pig.
        pig.setVariant(2);
        level.addFreshEntity(pig);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLOWER_POT));
        // Using the held flower pot on the pig must replace the main-hand stack with the teacup
        // pig pot item.
        pig.interact(player, InteractionHand.MAIN_HAND);
        ItemStack pot = player.getItemInHand(InteractionHand.MAIN_HAND);
        assertTrue(pot.is(ModItems.TEACUP_PIG_POT.get()));

        // The hit is on the top face of the dirt at y 63, so the block goes into ground.above() at
        // y 64.
        BlockHitResult top = new BlockHitResult(new Vec3(0.5, 64.0, 0.5), Direction.UP, ground, false);
        pot.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, pot, top));
        BlockPos placed = ground.above();
        // getPigData returns a tag whose int "Variant" holds the potted pig's variant.
        assertEquals(2, ((PottedTeacupPigBlockEntity) level.getBlockEntity(placed)).getPigData().getInt("Variant"));

        // The stand-in runs no loot tables: breaking drops the table's pot item with the block entity's components copied on.
        String loot = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/data/ixbevik/loot_table/blocks/potted_teacup_pig.json"))).toString();
        // Checking the table's JSON text links the hand-built drop below to the real loot table.
        // If the table stopped copying block_entity_data, this would fail.
        assertTrue(loot.contains("{\"function\":\"minecraft:copy_components\",\"source\":\"block_entity\",\"include\":[\"minecraft:block_entity_data\"]}"));
        ItemStack drop = new ItemStack(ModItems.TEACUP_PIG_POT.get());
        // Only BLOCK_ENTITY_DATA is copied from the collected components, matching the table's
        // include list.
        drop.set(DataComponents.BLOCK_ENTITY_DATA, level.getBlockEntity(placed).collectComponents().get(DataComponents.BLOCK_ENTITY_DATA));
        // Removing the block first frees the position, so the drop can be placed again at the same
        // spot.
        level.removeBlock(placed, false);
        drop.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, drop, top));

        // The empty-hand use hits the top face at the block's centre line.
        level.getBlockState(placed).useWithoutItem(level, player, new BlockHitResult(new Vec3(0.5, 64.5, 0.5), Direction.UP, placed, false));
        assertTrue(level.getBlockState(placed).is(Blocks.FLOWER_POT));
        // A box inflated by 2 around the pot must hold exactly one teacup pig, and its variant
        // proves the data passed through the item.
        List<TeacupPigEntity> out = level.getEntitiesOfClass(TeacupPigEntity.class, new AABB(placed).inflate(2.0));
        assertEquals(1, out.size());
        assertEquals(2, out.get(0).getVariant());
    }
}
