// Stand-in for Minecraft's enchantment; its id comes from the world's enchantment registry.
package net.minecraft;

public final class class_1887 {
}
