/*
 * Tests for block behaviour reached through items, flower pots and piston events. playerOnGround
 * builds a dirt floor and a player with a set yaw. use turns an item into a UseOnContext aimed at
 * the centre of a block face. Each test then reads the block or block entity that ended up in the
 * level.
 */
package com.ixbevik.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.block.CarvedMelonBlock;
import com.ixbevik.common.block.TropicalSlimeBlock;
import com.ixbevik.common.blockentity.RainbowBedBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.PistonEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModBlocksTest {
    /**
     * The dirt floor lies at y 63, and items are used on its top face, so placed blocks land one
     * above, at y 64.
     */
    private static final BlockPos GROUND = new BlockPos(0, 63, 0);

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * The hit vector is the block's centre and the final argument marks the hit as not inside the
     * block.
     */
    static BlockHitResult hit(BlockPos pos, Direction face) {
        return new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5), face, pos, false);
    }

    /**
     * A new one-item stack is made for every call, so these tests never see how many items
     * placement used up.
     */
    static InteractionResult use(Player player, Item item, BlockPos pos, Direction face) {
        ItemStack stack = new ItemStack(item);
        return item.useOn(new UseOnContext(player.level(), player, InteractionHand.MAIN_HAND, stack, hit(pos, face)));
    }

    /**
     * The floor covers x -2..6 and z -2..2, which is 9 by 5, or 45 dirt blocks. That is wide
     * enough for the three pots and the two-block bed at x 3. Flag 2 sends the change to clients
     * without updating neighbours. The yaw decides which way placed blocks face.
     */
    static Player playerOnGround(float yRot) {
        ServerLevel level = new ServerLevel();
        for (int x = -2; x <= 6; x++) {
            for (int z = -2; z <= 2; z++) {
                level.setBlock(GROUND.offset(x, 0, z), Blocks.DIRT.defaultBlockState(), 2);
            }
        }
        Player player = new Player(level);
        player.setYRot(yRot);
        return player;
    }

    @Test
    void rainbowCarpetAndBed() {
        Player player = playerOnGround(0.0F);
        var level = player.level();
        assertTrue(use(player, ModItems.RAINBOW_CARPET.get(), GROUND, Direction.UP).consumesAction());
        assertEquals(ModBlocks.RAINBOW_CARPET.get(), level.getBlockState(GROUND.above()).getBlock());

        // The player faces south, so the bed's head lies south of its foot.
        BlockPos foot = GROUND.offset(3, 1, 0);
        // The item is used on the top of GROUND.offset(3, 0, 0), so the foot lands at (3, 64, 0).
        // Both halves must carry the mod's bed block entity.
        use(player, ModItems.RAINBOW_BED.get(), foot.below(), Direction.UP);
        assertInstanceOf(RainbowBedBlockEntity.class, level.getBlockEntity(foot));
        assertInstanceOf(RainbowBedBlockEntity.class, level.getBlockEntity(foot.south()));
    }

    @Test
    void theThreeFlowersGoIntoTheVanillaPot() {
        Player player = playerOnGround(0.0F);
        var level = player.level();
        // Each row pairs a flower with the potted block it should turn an empty vanilla flower pot
        // into.
        Block[][] pots = {{ModBlocks.BUTTERCUP.get(), ModBlocks.POTTED_BUTTERCUP.get()}, {ModBlocks.PINK_DAISY.get(), ModBlocks.POTTED_PINK_DAISY.get()},
                {ModBlocks.MAGENTA_TULIP.get(), ModBlocks.POTTED_MAGENTA_TULIP.get()}};
        for (int i = 0; i < pots.length; i++) {
            // The pots sit side by side at x 0, 1 and 2 on top of the floor.
            BlockPos pos = GROUND.offset(i, 1, 0);
            level.setBlock(pos, Blocks.FLOWER_POT.defaultBlockState(), 3);
            // The flower is used on the pot's block state directly rather than through the item's
            // own useOn.
            level.getBlockState(pos).useItemOn(new ItemStack(pots[i][0].asItem()), level, player, InteractionHand.MAIN_HAND, hit(pos, Direction.UP));
            assertEquals(pots[i][1], level.getBlockState(pos).getBlock());
        }
    }

    @Test
    void carvedMelonFacesThePlayerWhoPlacesIt() {
        // A yaw of 90 looks west, so the carved face turns east.
        Player player = playerOnGround(90.0F);
        use(player, ModItems.CARVED_MELON.get(), GROUND, Direction.UP);
        assertEquals(Direction.EAST, player.level().getBlockState(GROUND.above()).getValue(CarvedMelonBlock.FACING));
    }

    @Test
    void tropicalSlimeSticksOnlyOnceRedstonePowersIt() {
        // No floor and no piston block are placed here. Only the piston event is posted, with the
        // piston at (0, 64, 0) pushing east into the slime. The redstone block above the slime
        // must make the event's handler set POWERED, and stickiness follows that property.
        ServerLevel level = new ServerLevel();
        BlockPos piston = new BlockPos(0, 64, 0);
        BlockPos slime = piston.east();
        level.setBlock(slime, ModBlocks.TROPICAL_SLIME_BLOCK.get().defaultBlockState(), 3);
        BlockState placed = level.getBlockState(slime);
        assertFalse(placed.getBlock().isStickyBlock(placed));
        level.setBlock(slime.above(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        NeoForge.EVENT_BUS.post(new PistonEvent.Pre(level, piston, Direction.EAST));
        BlockState powered = level.getBlockState(slime);
        assertTrue(powered.getValue(TropicalSlimeBlock.POWERED));
        assertTrue(powered.getBlock().isStickyBlock(powered));
    }
}
