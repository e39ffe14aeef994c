// Stand-in for Minecraft's chat screen: open while the player types in chat.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String originalChatText) {
        super(class_2561.method_43473());
    }
}
