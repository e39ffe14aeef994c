// Stand-in for Minecraft's chat HUD: keeps its lines newest first and prints each one it adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    public final List<class_303.class_7590> visibleMessages = new ArrayList<>();
    public int scrolledLines;
    public double chatScale = 1.0;

    private final class_310 field_2062;

    public class_338(class_310 client) {
        this.field_2062 = client;
    }

    public void method_1812(class_2561 message) {
        // Not wrapped or trimmed; Minecraft wraps to chat width and keeps 100 lines.
        visibleMessages.add(0, new class_303.class_7590(message.method_30937()));
        System.out.println("[Chat] " + message.getString());
    }

    /**
     * The chat is open while the chat screen is.
     */
    public boolean method_1819() {
        return field_2062.field_1755 instanceof class_408;
    }

    public boolean method_23677() {
        return false;
    }

    public int method_1813() {
        return 20;
    }

    public int method_1811() {
        return 320;
    }

    public double method_1814() {
        return chatScale;
    }

    public int method_44752() {
        return 9;
    }
}
