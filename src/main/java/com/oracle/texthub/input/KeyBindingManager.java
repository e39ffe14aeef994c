/*
 * Registers two client key bindings under one category and, at the end of every client tick, opens
 * the spam list screen or the config screen for each press the matching binding reports. init must
 * run once before the bindings are used, because the tick handler reads the static fields that
 * init assigns.
 */
package com.oracle.texthub.input;

import com.oracle.texthub.ui.OracleConfigScreen;
import com.oracle.texthub.ui.SpamListScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class KeyBindingManager {

    private static class_304 openSpamListKey;
    private static class_304 openConfigScreenKey;

    public static void init() {
        // Both bindings are built with the same input type and default key code; only their
        // translation keys differ.
        openSpamListKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.oracleth.open_spam_list",
            class_3675.class_307.field_1668,
            class_3675.field_16237.method_1444(),
            "key.categories.oracleth"
        ));

        openConfigScreenKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.oracleth.open_config_screen",
            class_3675.class_307.field_1668,
            class_3675.field_16237.method_1444(),
            "key.categories.oracleth"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A loop rather than a single check handles every press method_1436 still reports this
            // tick, and each press schedules its own screen through client.execute.
            while (openSpamListKey.method_1436()) {
                client.execute(() -> client.method_1507(new SpamListScreen(null)));
            }
            while (openConfigScreenKey.method_1436()) {
                client.execute(() -> client.method_1507(new OracleConfigScreen(null)));
            }
        });
    }
}
