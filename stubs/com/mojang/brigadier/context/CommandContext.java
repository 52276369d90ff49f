// Stand-in for Brigadier's CommandContext: only what this mod calls.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        // Unlike Brigadier, which throws, an unknown name gives null.
        return clazz.cast(arguments.get(name));
    }

    public void putArgument(String name, Object value) {
        arguments.put(name, value);
    }
}
