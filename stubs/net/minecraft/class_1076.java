// Stand-in for Minecraft's language manager; the stand-in game runs in English.
package net.minecraft;

public class class_1076 {
    public String method_4669() {
        return "en_us";
    }
}
