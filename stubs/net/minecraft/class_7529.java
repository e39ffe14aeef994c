// Stand-in for Minecraft's multi-line edit box.
package net.minecraft;

public class class_7529 extends class_339 {
    private String text = "";

    public class_7529(class_327 textRenderer, int x, int y, int width, int height, class_2561 placeholder, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_44400(String text) {
        this.text = text;
    }

    public String method_44405() {
        return text;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws the text as one unwrapped line, unlike Minecraft's wrapping edit box.
        context.method_25303(null, text, method_46426(), method_46427(), 0xFFFFFF);
    }
}
