// Stand-in for Minecraft's Goat: only what this mod calls.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Goat extends Animal {
    public Goat(EntityType<? extends Goat> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.WHEAT);
    }

    /**
     * Minecraft's Goat may make the kid screaming; this one never does.
     */
    @Override
    public Goat getBreedOffspring(ServerLevel level, AgeableMob mate) {
        return EntityType.GOAT.create(level);
    }
}
