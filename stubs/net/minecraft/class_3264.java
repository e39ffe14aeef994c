// Stand-in for Minecraft's resource types; the mod reloads with the client resources.
package net.minecraft;

public enum class_3264 {
    field_14188
}
