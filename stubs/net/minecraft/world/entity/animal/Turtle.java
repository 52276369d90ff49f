// Stand-in for Minecraft's Turtle: only what this mod calls; its goals lay and breed nothing.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Turtle extends Animal {
    public Turtle(EntityType<? extends Turtle> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft's Turtle takes seagrass; here no item counts as food.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public Turtle getBreedOffspring(ServerLevel level, AgeableMob mate) {
        return EntityType.TURTLE.create(level);
    }

    static class TurtleBreedGoal extends BreedGoal {
        private final Turtle turtle;

        TurtleBreedGoal(Turtle turtle, double speedModifier) {
            super(turtle, speedModifier, Turtle.class);
            this.turtle = turtle;
        }

        /**
         * Minecraft's Turtle gets an egg here; this stub does nothing.
         */
        @Override
        protected void breed() {
        }
    }

    static class TurtleLayEggGoal extends Goal {
        private final Turtle turtle;

        TurtleLayEggGoal(Turtle turtle) {
            this.turtle = turtle;
        }

        @Override
        public boolean canUse() {
            return false;
        }

        @Override
        public void tick() {
        }
    }
}
