// Stand-in for Minecraft's chat line; a visible line holds its ordered text.
package net.minecraft;

public final class class_303 {
    public record class_7590(class_5481 comp_896) {
    }
}
