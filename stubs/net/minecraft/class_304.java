// Stand-in for Minecraft's key binding: counts the presses of its bound key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    /**
     * The game's bindings by translation key.
     */
    public static final Map<String, class_304> field_1657 = new LinkedHashMap<>();

    private final String translationKey;
    private class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        // Unlike Minecraft's constructor, this one does not add the binding to field_1657.
        this.translationKey = translationKey;
        this.boundKey = type.method_1447(code);
    }

    public String method_1431() {
        return translationKey;
    }

    public void method_1422(class_3675.class_306 key) {
        this.boundKey = key;
    }

    /**
     * Answers true once for each press not yet consumed.
     */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /**
     * A press of a key counts for every binding bound to it; an unbound binding never counts.
     */
    public static void method_1420(class_3675.class_306 key) {
        if (key.equals(class_3675.field_16237)) return;
        for (class_304 binding : field_1657.values()) {
            if (binding.boundKey.equals(key)) binding.timesPressed++;
        }
    }
}
