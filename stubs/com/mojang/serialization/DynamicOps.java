// Stand-in for DataFixerUpper's DynamicOps: only what this mod uses.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
