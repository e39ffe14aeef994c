// Stand-in for Minecraft's utilities: translation keys from ids.
package net.minecraft;

public final class class_156 {
    public static String method_646(String type, class_2960 id) {
        if (id == null) return type + ".unregistered_sadface";
        return type + "." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
