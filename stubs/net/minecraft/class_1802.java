// Stand-in for Minecraft's items: the ones the mod names. The protection HUD's icons stay
// unregistered here.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8598 = register("enchanted_book", class_1814.field_8907);
    /**
     * Unlike in Minecraft, these items are never put in the item registry.
     */
    public static final class_1792 field_8837 = new class_1792(class_1814.field_8906);
    public static final class_1792 field_8476 = new class_1792(class_1814.field_8906);
    public static final class_1792 field_8599 = new class_1792(class_1814.field_8906);
    public static final class_1792 field_8809 = new class_1792(class_1814.field_8906);
    public static final class_1792 field_8775 = new class_1792(class_1814.field_8906);
    public static final class_1792 field_8787 = new class_1792(class_1814.field_8906);
    public static final class_1792 field_8542 = new class_1792(class_1814.field_8906);
    public static final class_1792 field_20391 = new class_1792(class_1814.field_8906);

    private static class_1792 register(String path, class_1814 rarity) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), new class_1792(rarity));
    }
}
