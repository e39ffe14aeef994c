// Stand-in for Minecraft's item: its rarity, and its id from the item registry.
package net.minecraft;

public class class_1792 {
    final class_1814 rarity;

    public class_1792(class_1814 rarity) {
        this.rarity = rarity;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
