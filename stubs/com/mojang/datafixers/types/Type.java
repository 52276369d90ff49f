// Stand-in for DataFixerUpper's Type: only what this mod names.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
