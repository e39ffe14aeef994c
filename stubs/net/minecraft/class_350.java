// Stand-in for Minecraft's entry list: rows of one height from its top; a click on a row goes to
// that entry.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> extends class_339 {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    private E selected;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.itemHeight = itemHeight;
    }

    protected void method_25339() {
        entries.clear();
        selected = null;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public E method_25334() {
        return selected;
    }

    public void method_25313(E entry) {
        this.selected = entry;
    }

    /**
     * The focused entry; the stand-in focuses the selected one.
     */
    public E method_25336() {
        return selected;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Rows start at the widget's top with no scroll, margin or header, and the clicked entry
        // is not focused, unlike Minecraft, which offsets rows by those and focuses it.
        int row = (int) ((mouseY - method_46427()) / itemHeight);
        return method_25405(mouseX, mouseY) && row < entries.size() && entries.get(row).method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).method_25343(context, i, method_46427() + i * itemHeight, method_46426(), field_22758, itemHeight, mouseX, mouseY, false, delta);
        }
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
