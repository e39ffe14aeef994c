// Stand-in for Minecraft's sign text: its lines.
package net.minecraft;

public record class_8242(class_2561[] messages) {
    /**
     * Ignores filtered, unlike Minecraft, which returns the filtered lines when it is true.
     */
    public class_2561[] method_49877(boolean filtered) {
        return messages;
    }
}
