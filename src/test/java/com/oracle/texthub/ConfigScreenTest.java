/*
 * Holds R (key code 82) and checks that the settings screen opens only after a long hold. Its
 * protection HUD toggle then changes the setting and the label at once, and the per-server file
 * gets the change only when Done closes the screen.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.texthub.config.OracleConfig;
import com.oracle.texthub.ui.OracleConfigScreen;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_3675;

import org.junit.jupiter.api.Test;

class ConfigScreenTest extends ModTestBase {

    @Test
    void holdingROpensTheSettingsWhoseToggleIsSavedOnDone() throws Exception {
        class_3675.setKeyPressed(82, true);
        try {
            // Two ticks of holding are not enough to open anything.
            Launcher.tick(2);
            assertNull(client.field_1755);
            Thread.sleep(1300);
            Launcher.tick(1);
        } finally {
            // Released in finally so a failing assertion does not leave R held for later tests.
            class_3675.setKeyPressed(82, false);
        }
        assertInstanceOf(OracleConfigScreen.class, client.field_1755);
        assertTrue(drawScreen().contains("Oracle Text Hub Settings v1.0.0"));

        click("Enabled");
        assertFalse(OracleConfig.getInstance().protectionHudEnabled);
        assertTrue(drawScreen().contains("Disabled"));
        // Before Done the server's file does not hold the toggled value yet.
        assertFalse(configFile("server_" + server + ".json").contains("\"protectionHudEnabled\": false"));
        click("Done");
        assertTrue(configFile("server_" + server + ".json").contains("\"protectionHudEnabled\": false"));
        assertNull(client.field_1755);
    }
}
