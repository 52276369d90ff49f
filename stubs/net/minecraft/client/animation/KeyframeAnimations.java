// Stand-in for Minecraft's KeyframeAnimations: adds an animation's values at a time onto the model's parts.
package net.minecraft.client.animation;

import net.minecraft.client.model.HierarchicalModel;

import org.joml.Vector3f;

public final class KeyframeAnimations {
    private KeyframeAnimations() {
    }

    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long accumulatedMillis, float scale) {
        float seconds = accumulatedMillis / 1000.0F;
        float time = definition.looping() ? seconds % definition.lengthInSeconds() : seconds;
        definition.boneAnimations().forEach((bone, channels) -> model.getAnyDescendantWithName(bone).ifPresent(part -> channels.forEach(channel -> {
            Keyframe[] keyframes = channel.keyframes();
            int from = 0;
            while (from + 1 < keyframes.length && keyframes[from + 1].timestamp() <= time) {
                from++;
            }
            int to = Math.min(keyframes.length - 1, from + 1);
            float span = keyframes[to].timestamp() - keyframes[from].timestamp();
            float alpha = span > 0.0F ? Math.min(1.0F, Math.max(0.0F, (time - keyframes[from].timestamp()) / span)) : 0.0F;
            channel.target().apply(part, keyframes[to].interpolation().apply(new Vector3f(), alpha, keyframes[from], keyframes[to], scale));
        })));
    }

    public static Vector3f posVec(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f(x * (float) (Math.PI / 180.0), y * (float) (Math.PI / 180.0), z * (float) (Math.PI / 180.0));
    }
}
