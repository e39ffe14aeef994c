// Stand-in for Minecraft's formatting codes (the colours the mod uses) with their section-sign codes.
package net.minecraft;

import java.util.regex.Pattern;

public enum class_124 {
    /**
     * Only six constants, so ordinals and values() differ from Minecraft's full formatting enum.
     */
    field_1065('6', 0xFFAA00),
    field_1080('7', 0xAAAAAA),
    field_1060('a', 0x55FF55),
    field_1061('c', 0xFF5555),
    field_1054('e', 0xFFFF55),
    field_1068('f', 0xFFFFFF);

    private static final Pattern CODES = Pattern.compile("(?i)§[0-9a-fk-or]");

    private final char code;
    private final int color;

    class_124(char code, int color) {
        this.code = code;
        this.color = color;
    }

    public static String method_539(String text) {
        return text == null ? null : CODES.matcher(text).replaceAll("");
    }

    public Integer method_532() {
        return color;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
