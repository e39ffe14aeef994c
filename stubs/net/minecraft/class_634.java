// Stand-in for Minecraft's play network handler. A command fires Fabric's COMMAND event, as Fabric
// does, and is kept instead of being sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;

public class class_634 {
    /**
     * Host side: the commands the player sent, without the slash.
     */
    public final List<String> sentCommands = new ArrayList<>();

    private final class_2535 connection;

    public class_634(class_2535 connection) {
        this.connection = connection;
    }

    public class_2535 method_48296() {
        return connection;
    }

    public void method_45730(String command) {
        // Fabric's ALLOW_COMMAND and MODIFY_COMMAND never fire here.
        ClientSendMessageEvents.COMMAND.invoker().onSendCommand(command);
        sentCommands.add(command);
        System.out.println("[Command] /" + command);
    }
}
