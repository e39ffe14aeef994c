// Stand-in for Minecraft's dynamic registry manager of a world: one registry per key, made on
// first use.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        // Unknown keys get an empty registry; Minecraft throws.
        return (class_2378<E>) registries.computeIfAbsent(key, k -> new class_2378<>());
    }
}
