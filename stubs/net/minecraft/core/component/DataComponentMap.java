// Stand-in for Minecraft's DataComponentMap: components kept by type.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public interface DataComponentMap {
    <T> T get(DataComponentType<? extends T> type);

    static Builder builder() {
        return new Builder();
    }

    final class Builder {
        private final Map<DataComponentType<?>, Object> map = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            map.put(type, value);
            return this;
        }

        public DataComponentMap build() {
            // Shares the builder's map, so later set calls still show in it; Minecraft's build
            // takes a copy.
            return new DataComponentMap() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> T get(DataComponentType<? extends T> type) {
                    return (T) map.get(type);
                }
            };
        }
    }
}
