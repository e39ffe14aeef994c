// Stand-in for Minecraft's clickable widget: bounds, message and the active flag.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public boolean field_22763 = true;
    protected int field_22758;
    protected int field_22759;

    private final int x;
    private final int y;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /**
     * A click over an active widget is taken by it.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button counts and no sound plays, unlike Minecraft, which takes only the left
        // button and plays a click sound.
        if (!method_25405(mouseX, mouseY)) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27535(null, message, x, y, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }
}
