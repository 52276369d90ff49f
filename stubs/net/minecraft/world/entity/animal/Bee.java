// Stand-in for Minecraft's Bee: only what this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    private boolean hasNectar;

    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }

    public boolean hasNectar() {
        return hasNectar;
    }

    void setHasNectar(boolean hasNectar) {
        this.hasNectar = hasNectar;
    }

    /**
     * Always false here; Minecraft's bee reports whether it has stung.
     */
    public boolean hasStung() {
        return false;
    }

    public boolean isAngry() {
        return false;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public Bee getBreedOffspring(ServerLevel level, AgeableMob mate) {
        return EntityType.BEE.create(level);
    }
}
