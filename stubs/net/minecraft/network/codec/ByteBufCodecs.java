// Stand-in for Minecraft's ByteBufCodecs: the int, boolean and string codecs the payloads use.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Integer> INT = new StreamCodec<>() {
        public Integer decode(FriendlyByteBuf buffer) {
            return buffer.readInt();
        }

        public void encode(FriendlyByteBuf buffer, Integer value) {
            buffer.writeInt(value);
        }
    };
    StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(FriendlyByteBuf buffer) {
            return buffer.readBoolean();
        }

        public void encode(FriendlyByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };
    /**
     * Uses the four-byte length prefix of this buffer, not vanilla's VarInt prefix with a length
     * limit.
     */
    StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(FriendlyByteBuf buffer) {
            return buffer.readUtf();
        }

        public void encode(FriendlyByteBuf buffer, String value) {
            buffer.writeUtf(value);
        }
    };
}
