// Stand-in for Minecraft's draw context: records the texts and items drawn, and counts the screen
// backgrounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn: texts and item stacks only go into the public lists, and position, colour and
 * shadow are ignored, unlike Minecraft's draw context.
 */
public class class_332 {
    public final List<String> texts = new ArrayList<>();
    public final List<class_1799> items = new ArrayList<>();
    public int backgrounds;

    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        texts.add(text);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_25303(textRenderer, text.getString(), x, y, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25303(textRenderer, text.getString(), centerX - textRenderer.method_27525(text) / 2, y, color);
    }

    public void method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) {
        method_25303(textRenderer, class_5481.asString(text), x, y, color);
    }

    public void method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        method_35720(textRenderer, text, x, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        items.add(stack);
    }
}
