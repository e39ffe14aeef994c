// Stand-in for Minecraft's text renderer: 9 pixels a line and 6 a character.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return class_124.method_539(text).length() * 6;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /**
     * Cuts every width/6 characters regardless of spaces, unlike Minecraft, which breaks at word
     * boundaries by glyph widths.
     */
    public List<class_5481> method_1728(class_2561 text, int width) {
        String string = text.getString();
        int perLine = Math.max(1, width / 6);
        List<class_5481> lines = new ArrayList<>();
        for (int start = 0; start < string.length(); start += perLine) {
            lines.add(class_5481.method_30747(string.substring(start, Math.min(string.length(), start + perLine)), text.method_10866()));
        }
        return lines;
    }
}
