// Stand-in for DataFixerUpper's MapCodec: only what this mod names.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
