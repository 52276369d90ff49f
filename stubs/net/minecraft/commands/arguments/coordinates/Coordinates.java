// Stand-in for Minecraft's Coordinates: three world coordinates, each absolute or relative (~) to the source.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Coordinates {
    private final double[] values;
    private final boolean[] relative;

    public Coordinates(double[] values, boolean[] relative) {
        this.values = values;
        this.relative = relative;
    }

    public Vec3 getPosition(CommandSourceStack source) {
        Vec3 origin = source.getPosition();
        return new Vec3((relative[0] ? origin.x : 0) + values[0], (relative[1] ? origin.y : 0) + values[1], (relative[2] ? origin.z : 0) + values[2]);
    }
}
