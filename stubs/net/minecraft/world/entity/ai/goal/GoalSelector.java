// Stand-in for Minecraft's GoalSelector: goals kept by priority, run plainly each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeGoal(Goal goal) {
        availableGoals.stream().filter(w -> w.getGoal() == goal).forEach(WrappedGoal::stop);
        availableGoals.removeIf(w -> w.getGoal() == goal);
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    public void tick() {
        for (WrappedGoal goal : availableGoals) {
            if (goal.isRunning() && !goal.canContinueToUse()) {
                goal.stop();
            }
        }
        // Sorted by priority, unlike Minecraft, which walks goals in insertion order, so here a
        // lower-priority goal is never started and then dropped in the same pass.
        for (WrappedGoal goal : availableGoals.stream().sorted((a, b) -> a.getPriority() - b.getPriority()).toList()) {
            if (!goal.isRunning() && canReplaceAll(goal) && goal.canUse()) {
                availableGoals.stream().filter(w -> w.isRunning() && w != goal
                        && w.getFlags().stream().anyMatch(goal.getFlags()::contains)).forEach(WrappedGoal::stop);
                goal.start();
            }
        }
        for (WrappedGoal goal : availableGoals) {
            if (goal.isRunning()) {
                goal.tick();
            }
        }
    }

    private boolean canReplaceAll(WrappedGoal goal) {
        return availableGoals.stream().noneMatch(w -> w.isRunning() && w != goal
                && w.getFlags().stream().anyMatch(goal.getFlags()::contains)
                && (w.getPriority() <= goal.getPriority() || !w.isInterruptable()));
    }
}
