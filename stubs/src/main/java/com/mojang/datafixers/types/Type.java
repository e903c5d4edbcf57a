// Stand-in for DataFixerUpper's Type: the mod passes none.
package com.mojang.datafixers.types;

public interface Type<A> {
}
