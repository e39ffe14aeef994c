// Stand-in for Minecraft's render tick counter; the mod's HUD callbacks do not read it.
package net.minecraft;

/**
 * Has no methods, unlike Minecraft's counter, which gives the tick delta.
 */
public interface class_9779 {
}
