/*
 * Feeds protection-region chat lines and checks that they stay out of chat while the HUD shows the
 * innermost region entered. Leaving a region falls back to the outer one, and a reconnect starts
 * empty. A "ps" command lets the next such line reach chat.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1802;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class ProtectionHudTest extends ModTestBase {
    private static final String ENTER = "PROTECCION » Entrando a Proteccion 20x20 de Alex";

    @Test
    void protectionLinesAreHiddenAndTheHudFollowsThem() {
        Launcher.deliver(ENTER);
        class_332 frame = Launcher.render();
        // "Proteccion 20x20" is shown as a size, and an item icon is drawn first.
        assertEquals(List.of("Protección: 20x20", "Dueño: Alex"), drawn(frame));
        assertEquals(class_1802.field_8599, frame.items.get(0).method_7909());

        // The owner may come on the next line.
        Launcher.deliver("PROTECCION » Entrando a Casa Grande de");
        Launcher.deliver("Bob");
        // The inner region replaces the outer one while the player is inside it.
        assertEquals(List.of("Casa Grande", "Dueño: Bob"), drawn(Launcher.render()));

        Launcher.deliver("PROTECCION » Saliendo de Casa Grande de Bob");
        // Leaving the inner region shows the outer one again.
        assertEquals(List.of("Protección: 20x20", "Dueño: Alex"), drawn(Launcher.render()));
        Launcher.deliver("PROTECCION » Saliendo de Proteccion 20x20 de Alex");
        assertEquals(List.of(), drawn(Launcher.render()));
        assertEquals(List.of(), chat());

        Launcher.deliver(ENTER);
        Launcher.disconnect();
        Launcher.join(server);
        // Rejoining the same server starts with no region, though ENTER arrived just before
        // leaving.
        assertEquals(List.of(), drawn(Launcher.render()));
    }

    @Test
    void aPsCommandLetsTheNextProtectionLineShow() {
        client.method_1562().method_45730("ps info");
        Launcher.deliver(ENTER);
        Launcher.deliver("PROTECCION » Entrando a Proteccion 10x10 de Alex");
        // Only the first protection line after the command reaches chat; the second is hidden
        // again but still updates the HUD.
        assertEquals(List.of(ENTER), chat());
        assertEquals(List.of("Protección: 10x10", "Dueño: Alex"), drawn(Launcher.render()));
    }
}
