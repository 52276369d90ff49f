/*
 * Implements the mire fluid block. It slows entities inside it except pigs, breaks falls with a
 * splash, plays client-side ambience, and turns solid when it meets water or lava. Placement and
 * neighbour updates both run the mixing check first, and they skip the default fluid handling when
 * that check replaced the block.
 */
package com.ixbevik.common.block;

import com.ixbevik.common.ModParticles;
import com.ixbevik.common.ModSounds;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

public class MireBlock extends LiquidBlock {
    /**
     * The supplier is read at once, so the fluid must already be registered when this block is
     * constructed.
     */
    public MireBlock(Supplier<? extends BaseFlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(fluid.get(), properties);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only a real landing counts: more than half a block of fall while still moving down
        // faster than 0.1 per tick. The ServerLevel cast holds because this branch runs only off
        // the client, and resetting fallDistance lets the mire absorb the fall.
        if (!level.isClientSide && entity.fallDistance > 0.5F && entity.getDeltaMovement().y < -0.1) {
            level.playSound(null, pos, ModSounds.MIRE_SPLASH.get(), SoundSource.BLOCKS, 0.6F, 0.8F + level.random.nextFloat() * 0.4F);
            ((ServerLevel) level).sendParticles(ModParticles.MIRE_SPLASH.get(), entity.getX(), pos.getY() + 0.9, entity.getZ(), 20, 0.25, 0.1, 0.25, 0.1);
            entity.fallDistance = 0.0F;
        }
        // Pigs move freely through mire; everything else is slowed
        if (entity instanceof Pig) {
            entity.makeStuckInBlock(state, new Vec3(1.0, 1.0, 1.0));
        } else {
            // makeStuckInBlock scales motion on each axis, so non-pig entities keep 45 percent of
            // their movement while inside.
            entity.makeStuckInBlock(state, new Vec3(0.45, 0.45, 0.45));
        }
        // The default liquid handling still runs after the slowdown.
        super.entityInside(state, level, pos, entity);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Runs only on the client, where these sounds and particles are local. The ambient sound
        // plays about once in 800 animation ticks, with volume 0.4 to 0.6 and pitch 0.8 to 1.2.
        if (level.isClientSide) {
            if (random.nextInt(800) == 0) {
                level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                        ModSounds.MIRE_AMBIENT.get(), SoundSource.BLOCKS,
                        0.4F + random.nextFloat() * 0.2F, 0.8F + random.nextFloat() * 0.4F, false);
            }
            // Bubbles rise only from source blocks with air above. Magma below raises the odds
            // from 1 in 100 to 1 in 5 and emits 1 to 3 bubbles instead of one, each at a random
            // point on the surface.
            if (state.getFluidState().isSource() && level.getBlockState(pos.above()).isAir()) {
                boolean hasMagma = level.getBlockState(pos.below()).is(Blocks.MAGMA_BLOCK);
                int chance = hasMagma ? 5 : 100;
                if (random.nextInt(chance) == 0) {
                    int bubbles = hasMagma ? 1 + random.nextInt(3) : 1;
                    for (int i = 0; i < bubbles; i++) {
                        double particleX = pos.getX() + random.nextDouble();
                        double particleY = pos.getY() + 0.95;
                        double particleZ = pos.getZ() + random.nextDouble();
                        level.addParticle(ModParticles.MIRE_BUBBLE.get(),
                                particleX, particleY, particleZ, 0.0, 0.0, 0.0);
                    }
                    // With magma below, one in three bubble bursts also plays a pop sound.
                    if (hasMagma && random.nextInt(3) == 0) {
                        level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                                SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, SoundSource.BLOCKS,
                                0.4F + random.nextFloat() * 0.2F, 0.8F + random.nextFloat() * 0.4F, false);
                    }
                }
            }
            // An amount below 8 marks a flowing, non-source block, which plays a flowing sound
            // about once in 300 animation ticks.
            if (state.getFluidState().getAmount() < 8 && random.nextInt(300) == 0) {
                level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                        ModSounds.MIRE_FLOWING.get(), SoundSource.BLOCKS,
                        0.3F + random.nextFloat() * 0.2F, 0.8F + random.nextFloat() * 0.3F, false);
            }
        }
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        // A true result means this block was just replaced, so the liquid update must not run on
        // the old state.
        if (checkForMixing(level, pos, state)) {
            return;
        }
        super.neighborChanged(state, level, pos, block, fromPos, isMoving);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        if (checkForMixing(level, pos, state)) {
            return;
        }
        super.onPlace(state, level, pos, oldState, isMoving);
    }

    private boolean checkForMixing(Level level, BlockPos pos, BlockState state) {
        boolean touchingWater = false;
        boolean touchingLava = false;
        // Five directions are checked, every one except down, and the loop stops at the first
        // water or lava found. Direction.values() lists UP before the horizontal sides, so water
        // above wins over lava beside.
        for (Direction direction : Direction.values()) {
            if (direction == Direction.DOWN) continue;
            FluidState fluidState = level.getFluidState(pos.relative(direction));
            if (fluidState.is(FluidTags.WATER)) {
                touchingWater = true;
                break;
            } else if (fluidState.is(FluidTags.LAVA)) {
                touchingLava = true;
                break;
            }
        }
        if (touchingWater || touchingLava) {
            // Water always gives mud. Lava gives coarse dirt when LEVEL is 0, the source state,
            // and packed mud otherwise; for example, flowing mire beside lava becomes packed mud.
            Block resultBlock = Blocks.MUD;
            if (touchingLava) {
                if (state.getValue(LEVEL) == 0) {
                    resultBlock = Blocks.COARSE_DIRT;
                } else {
                    resultBlock = Blocks.PACKED_MUD;
                }
            }
            // The fluid-place event lets listeners substitute the result block before it is set.
            level.setBlockAndUpdate(pos, EventHooks.fireFluidPlaceBlockEvent(level, pos, pos, resultBlock.defaultBlockState()));
            if (touchingLava) {
                // Lava extinguish sound
                level.levelEvent(1501, pos, 0);
            } else {
                level.playSound(null, pos, ModSounds.MIRE_SPLASH.get(), SoundSource.BLOCKS, 0.8F, 0.8F + level.random.nextFloat() * 0.4F);
            }
            return true;
        }
        return false;
    }
}
