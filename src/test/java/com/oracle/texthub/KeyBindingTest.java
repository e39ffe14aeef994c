/*
 * Binds each of the mod's two keys through the game's key binding table and checks that pressing
 * it opens its own screen.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.oracle.texthub.ui.OracleConfigScreen;
import com.oracle.texthub.ui.SpamListScreen;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.junit.jupiter.api.Test;

class KeyBindingTest extends ModTestBase {

    private static void press(String binding, int code) {
        // Sends the key once before and once after binding it, with a tick after each, then
        // rebinds to field_16237 so the binding does not stay set for later tests.
        class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(code);
        class_304.method_1420(key);
        Launcher.tick(1);
        class_304.field_1657.get(binding).method_1422(key);
        class_304.method_1420(key);
        Launcher.tick(1);
        class_304.field_1657.get(binding).method_1422(class_3675.field_16237);
    }

    @Test
    void onceBoundEachKeyOpensItsScreen() {
        press("key.oracleth.open_spam_list", 79);
        assertInstanceOf(SpamListScreen.class, client.field_1755);
        // Closes the spam list so the second key starts with no screen open.
        client.method_1507(null);
        press("key.oracleth.open_config_screen", 80);
        assertInstanceOf(OracleConfigScreen.class, client.field_1755);
    }
}
