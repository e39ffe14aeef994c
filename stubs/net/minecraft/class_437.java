// Stand-in for Minecraft's screen: holds its children, draws its background and then them, and
// passes a mouse click to the child under it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;

    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<class_364> method_25396() {
        return children;
    }

    /**
     * Focus is not modelled by the stand-in.
     */
    protected void method_48265(class_364 element) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The blurred, darkened background covers all that was drawn before it.
        context.texts.clear();
        context.items.clear();
        context.backgrounds++;
        for (class_364 child : children) {
            if (child instanceof class_339 widget) widget.method_25394(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            // A child must report the mouse over it first; Minecraft asks each child directly.
            if (child.method_25405(mouseX, mouseY) && child.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /**
     * Either Ctrl key (GLFW 341, 345) held down.
     */
    public static boolean method_25441() {
        // Ctrl on every system; Minecraft checks the Command keys on macOS.
        long handle = class_310.method_1551().method_22683().method_4490();
        return class_3675.method_15987(handle, 341) || class_3675.method_15987(handle, 345);
    }
}
