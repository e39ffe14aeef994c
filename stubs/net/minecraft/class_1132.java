// Stand-in for Minecraft's integrated server; the stand-in host never runs one.
package net.minecraft;

public abstract class class_1132 {
    public abstract class_5219 method_27728();
}
