// Stand-in for Minecraft's AnimationChannel: keyframes that move, turn or scale one part.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe from, Keyframe to, float scale);
    }

    public static class Targets {
        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;
    }

    /**
     * Only LINEAR exists here; Minecraft also has a CATMULLROM interpolation.
     */
    public static class Interpolations {
        public static final Interpolation LINEAR = (dest, alpha, from, to, scale) ->
                from.target().lerp(to.target(), alpha, dest).mul(scale);
    }
}
