// Stand-in for Minecraft's component map: an item's default components.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }

    /**
     * Minecraft's DataComponentMap is immutable and has no set.
     */
    public <T> void set(DataComponentType<T> type, T value) {
        values.put(type, value);
    }
}
