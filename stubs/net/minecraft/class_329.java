// Stand-in for Minecraft's in-game HUD: keeps and prints the last action-bar text, and holds the
// chat HUD.
package net.minecraft;

public class class_329 {
    /**
     * Host side: the action-bar text shown last.
     */
    public class_2561 overlayMessage;

    private final class_338 chatHud;

    public class_329(class_310 client) {
        this.chatHud = new class_338(client);
    }

    public void method_1758(class_2561 message, boolean tinted) {
        this.overlayMessage = message;
        System.out.println("[Action bar] " + message.getString());
    }

    public class_338 method_1743() {
        return chatHud;
    }
}
