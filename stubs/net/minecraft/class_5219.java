// Stand-in for Minecraft's save properties of a singleplayer world.
package net.minecraft;

public interface class_5219 {
    String method_150();
}
