// Stand-in for Minecraft's sign block entity: its front text.
package net.minecraft;

public class class_2625 extends class_2586 {
    private final class_8242 frontText;

    public class_2625(class_8242 frontText) {
        this.frontText = frontText;
    }

    public class_8242 method_49853() {
        return frontText;
    }
}
