// Stand-in for Minecraft's player-action packet (starting to break a block is a left click).
package net.minecraft;

public class class_2846 implements class_2596<Object> {
    private final class_2847 action;

    public class_2846(class_2847 action) {
        this.action = action;
    }

    public class_2847 method_12363() {
        return action;
    }

    public enum class_2847 {
        field_12968
    }
}
