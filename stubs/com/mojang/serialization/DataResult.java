// Stand-in for DataFixerUpper's DataResult: only the error result that the stand-in codecs give.
package com.mojang.serialization;

import java.util.function.Supplier;

public final class DataResult<R> {
    private final Supplier<String> error;

    private DataResult(Supplier<String> error) {
        this.error = error;
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(message);
    }

    public R getOrThrow() {
        throw new IllegalStateException(error.get());
    }
}
