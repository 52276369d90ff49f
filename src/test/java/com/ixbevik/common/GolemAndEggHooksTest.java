/*
 * Tests the golem building, melon carving and egg hatching hooks. A pumpkin on a flanked blast
 * furnace builds a furnace golem, shears carve a melon, a carved melon on snow builds a melon
 * golem, thrown eggs hatch chicks at set rates and with set variants, and suspicious eggs hatch
 * cluck shrooms. A placement is made by setting the block and then posting the place event, and an
 * egg hit by posting a projectile impact event. Each test then counts the entities of a class in
 * the level and checks which blocks were cleared.
 */
package com.ixbevik.common;

import static com.ixbevik.common.HookTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken.ChickenVariant;
import com.ixbevik.common.block.CarvedMelonBlock;
import com.ixbevik.common.entity.CluckShroom;
import com.ixbevik.common.entity.FurnaceGolem;
import com.ixbevik.common.entity.MelonGolem;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GolemAndEggHooksTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    private static void place(ServerLevel level, BlockState state) {
        // The head goes two blocks above POS, on top of a body at POS and the block above it. The
        // place event is posted after setting the block because the hooks react to the event, not
        // to the block change.
        level.setBlock(POS.above(2), state, 3);
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, POS.above(2), state));
    }

    @Test
    void pumpkinOnAFlankedBlastFurnaceBuildsAFurnaceGolem() {
        ServerLevel level = level(Biomes.PLAINS);
        // An iron base, a blast furnace body and smooth stone to the north and south make a valid
        // furnace golem frame.
        level.setBlock(POS, Blocks.IRON_BLOCK.defaultBlockState(), 3);
        level.setBlock(POS.above(), Blocks.BLAST_FURNACE.defaultBlockState(), 3);
        level.setBlock(POS.above().north(), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        level.setBlock(POS.above().south(), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        place(level, Blocks.PUMPKIN.defaultBlockState());
        List<FurnaceGolem> golems = all(level, FurnaceGolem.class);
        assertEquals(1, golems.size());
        assertTrue(golems.get(0).isPlayerCreated());
        // The built golem counts as player-created, and the body and its flank blocks are cleared.
        assertTrue(level.getBlockState(POS.above()).isAir() && level.getBlockState(POS.above().north()).isAir());

        ServerLevel unflanked = level(Biomes.PLAINS);
        unflanked.setBlock(POS, Blocks.IRON_BLOCK.defaultBlockState(), 3);
        unflanked.setBlock(POS.above(), Blocks.BLAST_FURNACE.defaultBlockState(), 3);
        // The flanks sit north and east, on two different axes, so even a carved pumpkin builds
        // nothing.
        unflanked.setBlock(POS.above().north(), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        unflanked.setBlock(POS.above().east(), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        place(unflanked, Blocks.CARVED_PUMPKIN.defaultBlockState());
        assertTrue(all(unflanked, FurnaceGolem.class).isEmpty(), "the flanks must lie on one axis");
    }

    @Test
    void shearsCarveAMelonFacingThePlayerAndSnowMakesAMelonGolem() {
        ServerLevel level = level(Biomes.PLAINS);
        level.setBlock(POS, Blocks.MELON.defaultBlockState(), 3);
        Player player = new Player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        PlayerInteractEvent.RightClickBlock click = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, POS,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false)));
        // The carve cancels the click with CONSUME.
        assertTrue(click.isCanceled());
        assertEquals(InteractionResult.CONSUME, click.getCancellationResult());
        BlockState carved = level.getBlockState(POS);
        assertTrue(carved.is(ModBlocks.CARVED_MELON.get()));
        // The carved melon faces opposite to the player's facing, so its face points back at the
        // player, and the shears take one point of damage.
        assertEquals(player.getDirection().getOpposite(), carved.getValue(CarvedMelonBlock.FACING));
        assertEquals(1, player.getMainHandItem().getDamageValue());

        ServerLevel snow = level(Biomes.SNOWY_PLAINS);
        snow.setBlock(POS, Blocks.SNOW_BLOCK.defaultBlockState(), 3);
        snow.setBlock(POS.above(), Blocks.SNOW_BLOCK.defaultBlockState(), 3);
        // A carved melon on two snow blocks builds one melon golem, and the whole column is
        // cleared.
        place(snow, ModBlocks.CARVED_MELON.get().defaultBlockState());
        assertEquals(1, all(snow, MelonGolem.class).size());
        assertTrue(snow.getBlockState(POS).isAir() && snow.getBlockState(POS.above(2)).isAir());
    }

    private static ThrownEgg egg(ServerLevel level, ItemStack item) {
        ThrownEgg egg = create(EntityType.EGG, level);
        egg.setItem(item);
        return egg;
    }

    @Test
    void thrownEggsHatchOneInEightAndFourInTwoHundredFiftySix() {
        ServerLevel level = level(Biomes.PLAINS);
        Chicken target = create(EntityType.CHICKEN, level);
        int hatched = 0;
        int fours = 0;
        // Each of 4096 throws hits a chicken. The change in the level's chicken count gives the
        // number of chicks from that throw.
        for (int i = 0; i < 4096; i++) {
            int before = all(level, Chicken.class).size();
            ThrownEgg egg = egg(level, new ItemStack(Items.EGG));
            // Every egg impact is canceled and the egg removed, whether or not it hatches.
            assertTrue(NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(egg, new EntityHitResult(target))).isCanceled());
            assertTrue(egg.isRemoved());
            int chicks = all(level, Chicken.class).size() - before;
            hatched += chicks > 0 ? 1 : 0;
            fours += chicks == 4 ? 1 : 0;
        }
        // 1 in 8 of 4096 is 512, inside the 420 to 610 band. Four-chick throws must number from 3
        // to 40.
        assertTrue(hatched > 420 && hatched < 610, "hatching throws: " + hatched);
        assertTrue(fours >= 3 && fours <= 40, "four-chick throws: " + fours);
        for (Chicken chick : all(level, Chicken.class)) {
            assertTrue(chick.isBaby());
            // Chicks may have no variant set, but any variant they do have comes from this
            // three-texture pool.
            VariantDataHolder.getHolder(chick).orElseThrow().getVariantData().ifPresent(v -> assertTrue(
                    List.of("ixbevik:entity/chicken/stormy_chicken", "ixbevik:entity/chicken/fancy_chicken", "minecraft:entity/chicken/temperate_chicken")
                            .contains(((ChickenVariant) v).modelAndTexture().asset().id().toString())));
        }
        // At least one chick must have a variant from the pool set.
        assertTrue(all(level, Chicken.class).stream().anyMatch(c -> VariantDataHolder.getHolder(c).orElseThrow().getVariantData().isPresent()),
                "a temperate variant from the pool is set");
    }

    @Test
    void suspiciousEggsHatchCluckShrooms() {
        ServerLevel level = level(Biomes.PLAINS);
        // Keeps throwing suspicious eggs at a player until one hatches a cluck shroom.
        until(() -> {
            NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(egg(level, new ItemStack(ModItems.SUSPICIOUS_EGG.get())), new EntityHitResult(new Player(level))));
            return !all(level, CluckShroom.class).isEmpty();
        });
        assertTrue(all(level, CluckShroom.class).get(0).isBaby());
        // Suspicious eggs never hatch plain chickens: every chicken in the level is a cluck
        // shroom.
        assertTrue(all(level, Chicken.class).stream().allMatch(c -> c instanceof CluckShroom));
    }
}
