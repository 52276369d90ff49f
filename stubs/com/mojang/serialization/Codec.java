// Stand-in for DataFixerUpper's Codec: no encoding engine, so encoding gives an error result.
package com.mojang.serialization;

public interface Codec<A> {
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return DataResult.error(() -> "No codec engine in the stand-in");
    }
}
