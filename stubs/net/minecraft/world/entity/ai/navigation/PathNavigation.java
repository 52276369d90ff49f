// Stand-in for Minecraft's PathNavigation: no pathfinding; keeps only whether a move was asked.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private boolean moving;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    /**
     * Sends the target straight to the move control and always returns true; Minecraft plans a
     * path and can return false.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        moving = true;
        mob.getMoveControl().setWantedPosition(x, y, z, speed);
        return true;
    }

    public boolean moveTo(Path path, double speed) {
        moving = path != null;
        return moving;
    }

    public Path createPath(double x, double y, double z, int accuracy) {
        return null;
    }

    public Path createPath(Entity entity, int accuracy) {
        return null;
    }

    public boolean isDone() {
        return !moving;
    }

    public void stop() {
        moving = false;
    }

    public void tick() {
    }
}
