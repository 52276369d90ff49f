// Stand-in for Minecraft's Instruments: the eight goat horn instruments, registered.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public interface Instruments {
    List<Instrument> GOAT_HORNS = List.of("ponder", "sing", "seek", "feel", "admire", "call", "yearn", "dream").stream()
            .map(name -> Registry.register(BuiltInRegistries.INSTRUMENT, name + "_goat_horn", new Instrument())).toList();
}
