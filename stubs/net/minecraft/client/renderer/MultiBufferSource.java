// Stand-in for Minecraft's MultiBufferSource: hands out buffers that take nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        public final List<RenderType> requested = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            requested.add(renderType);
            return new VertexConsumer() {
            };
        }

        /**
         * Empty here; Minecraft's draws and clears the buffered geometry.
         */
        public void endBatch() {
        }
    }
}
