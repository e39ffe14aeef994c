// Stand-in for Fabric API's outgoing chat events, which no reachable registry serves.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    public static final Event<Command> COMMAND = new Event<>(listeners -> command -> {
        for (Command listener : listeners) listener.onSendCommand(command);
    });

    @FunctionalInterface
    public interface Command {
        void onSendCommand(String command);
    }
}
