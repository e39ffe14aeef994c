// Stand-in for Minecraft's registry keys: the dynamic registries the mod reads.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = new class_5321<>(class_2960.method_60655("minecraft", "enchantment"));
    public static final class_5321<class_2378<class_1842>> field_41215 = new class_5321<>(class_2960.method_60655("minecraft", "potion"));
}
