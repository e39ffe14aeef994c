// Stand-in for Minecraft's input utilities: key codes, and the pressed-key state that the host sets.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class class_3675 {
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    private static final Set<Integer> PRESSED = ConcurrentHashMap.newKeySet();

    public static boolean method_15987(long handle, int code) {
        // Handle ignored; Minecraft asks GLFW about that window.
        return PRESSED.contains(code);
    }

    /**
     * Host side: holds a key down or lets it go.
     */
    public static void setKeyPressed(int code, boolean pressed) {
        if (pressed) {
            PRESSED.add(code);
        } else {
            PRESSED.remove(code);
        }
    }

    public enum class_307 {
        field_1668;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public record class_306(class_307 type, int method_1444) {
    }
}
