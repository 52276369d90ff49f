// Stand-in for NeoForge's EventHooks: the event hooks this mod calls.
package net.neoforged.neoforge.event;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class EventHooks {
    private EventHooks() {}

    /**
     * No event is posted, so listeners can't change the result, unlike NeoForge.
     */
    public static BlockState fireFluidPlaceBlockEvent(LevelAccessor level, BlockPos pos, BlockPos liquidPos, BlockState state) {
        return state;
    }

    public static boolean canLivingConvert(LivingEntity entity, EntityType<? extends LivingEntity> outcome, Consumer<Integer> timer) {
        return true;
    }

    public static boolean onAnimalTame(net.minecraft.world.entity.animal.Animal animal, net.minecraft.world.entity.player.Player tamer) {
        return false;
    }

    public static void onLivingConvert(LivingEntity entity, LivingEntity outcome) {
    }
}
