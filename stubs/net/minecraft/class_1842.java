// Stand-in for Minecraft's potion; its id comes from the world's potion registry.
package net.minecraft;

public final class class_1842 {
}
