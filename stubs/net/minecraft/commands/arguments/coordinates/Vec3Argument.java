// Stand-in for Minecraft's Vec3Argument: only what this mod calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Coordinates> {
    public static Vec3Argument vec3() {
        return new Vec3Argument();
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getPosition(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    reader.setCursor(start);
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader);
                }
                reader.skip();
            }
            // Only absolute and ~ forms are handled here; Minecraft also parses local ^
            // coordinates.
            relative[i] = reader.canRead() && reader.peek() == '~';
            if (relative[i]) {
                reader.skip();
            }
            if (!relative[i] || reader.canRead() && reader.peek() != ' ') {
                int numberStart = reader.getCursor();
                values[i] = reader.readDouble();
                if (!relative[i] && i != 1 && reader.getString().substring(numberStart, reader.getCursor()).indexOf('.') < 0) {
                    values[i] += 0.5;
                }
            }
        }
        return new Coordinates(values, relative);
    }
}
