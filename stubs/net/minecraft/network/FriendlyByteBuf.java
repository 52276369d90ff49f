// Stand-in for Minecraft's FriendlyByteBuf: bytes written in order and read back in the same order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    public void writeInt(int value) {
        written.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        int value = ByteBuffer.wrap(written.toByteArray(), readerIndex, 4).getInt();
        readerIndex += 4;
        return value;
    }

    public void writeBoolean(boolean value) {
        written.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return written.toByteArray()[readerIndex++] != 0;
    }

    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Uses a fixed four-byte length prefix, whereas vanilla writes a VarInt length and rejects
        // strings over its maximum length.
        writeInt(bytes.length);
        written.writeBytes(bytes);
    }

    public String readUtf() {
        int length = readInt();
        String value = new String(written.toByteArray(), readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }
}
