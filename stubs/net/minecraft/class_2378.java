// Stand-in for Minecraft's registry: values by id, and ids by value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T value) {
        // Duplicate ids overwrite here; Minecraft's registry throws on them.
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    /**
     * The registry entry of a value, keyed by its id when it has one.
     */
    public class_6880<T> method_47983(T value) {
        return new class_6880<>(value, Optional.ofNullable(ids.get(value)).map(class_5321::new));
    }
}
