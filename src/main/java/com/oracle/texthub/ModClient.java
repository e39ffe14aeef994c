/*
 * Client entry point that wires the mod together at startup. It loads the config, registers a
 * resource reload listener that feeds PatternManager, and initializes each feature module. It then
 * hooks three event groups. A per-tick check opens OracleConfigScreen once R has been held for
 * over 1250 ms. A sent-command hook sets ProtectionHudManager's flag after any command starting
 * with "ps", and join and disconnect hooks switch the per-server config and spam-filter state and
 * clear the translator's session cache. The two fields carry the R-hold state from one tick to the
 * next.
 */
package com.oracle.texthub;

import com.oracle.texthub.antispam.ShopMessageConsolidator;
import com.oracle.texthub.antispam.manual.ManualSpamFilter;
import com.oracle.texthub.config.OracleConfig;
import com.oracle.texthub.hud.NotificationManager;
import com.oracle.texthub.hud.ProtectionHudManager;
import com.oracle.texthub.input.KeyBindingManager;
import com.oracle.texthub.services.ItemDictionary;
import com.oracle.texthub.services.ItemNameTranslator;
import com.oracle.texthub.services.SnifferID;
import com.oracle.texthub.services.patterns.PatternManager;
import com.oracle.texthub.ui.OracleConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3675;
import net.minecraft.class_642;

@Environment(EnvType.CLIENT)
public class ModClient implements ClientModInitializer {

    /**
     * Time in milliseconds when R was first seen held on a tick; 0 means no press is being
     * tracked.
     */
    private long rKeyPressedStartTime = 0;
    /**
     * Set once the screen has been opened for the current press, so holding R longer does not open
     * it again on every tick.
     */
    private boolean menuOpenedThisPress = false;

    @Override
    public void onInitializeClient() {
        // Called first so the config singleton exists before the reload listener and the modules
        // below are set up.
        OracleConfig.getInstance();

        // Registered for class_3264.field_14188 resources; every reload calls
        // PatternManager.loadPatterns with the new manager, so the patterns follow resource
        // reloads.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return class_2960.method_60655(MainMod.MOD_ID, "custom_loader");
            }

            @Override
            public void method_14491(class_3300 manager) {
                PatternManager.loadPatterns(manager);
            }
        });

        ProtectionHudManager.init();
        ShopMessageConsolidator.init();
        SnifferID.init(); 
        ItemDictionary.init();
        ManualSpamFilter.init();
        KeyBindingManager.init();
        NotificationManager.init();

        registerInputListener();
        registerCommandListener();
        registerConnectionListeners();

    }

    private void registerInputListener() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The key is tracked only while method_22683() is available and field_1755 is null; as
            // the comment below says, an open chat or menu falls to the reset branch.
            if (client.method_22683() != null && client.field_1755 == null) {

                long handle = client.method_22683().method_4490();
                boolean rIsPressed = class_3675.method_15987(handle, 82); // 82 é o código para a tecla 'R'

                if (rIsPressed) {
                    // The first pressed tick only records the start time, so the hold is measured
                    // from that tick and not from the moment the key went down.
                    if (rKeyPressedStartTime == 0L) {
                        rKeyPressedStartTime = System.currentTimeMillis();
                    } else {
                        long holdDuration = System.currentTimeMillis() - rKeyPressedStartTime;

                        // Example: a start at 10000 ms and a tick at 11300 ms give 1300 > 1250, so
                        // the screen opens; later ticks in the same press skip because the flag is
                        // now set.
                        if (holdDuration > 1250 && !menuOpenedThisPress) {
                            // The screen is passed to method_1507 through client.execute, so the
                            // switch goes through the client's task queue instead of happening
                            // inline in this callback.
                            client.execute(() -> client.method_1507(new OracleConfigScreen(null)));
                            menuOpenedThisPress = true;
                        }
                    }
                } else {
                    // Releasing R clears both fields, so the next press starts a new 1250 ms hold.
                    rKeyPressedStartTime = 0L;
                    menuOpenedThisPress = false;
                }
            } else {
                // Reseta se o jogador abre o chat, menu, etc.
                if (rKeyPressedStartTime != 0L) {
                    rKeyPressedStartTime = 0L;
                    menuOpenedThisPress = false;
                }
            }
        });
    }

    private void registerCommandListener() {
        ClientSendMessageEvents.COMMAND.register((command) -> {
            // Any command text beginning with "ps" sets the flag; other commands leave it
            // untouched.
            if (command.startsWith("ps")) {
                ProtectionHudManager.setAllowNextProtectionMessage(true);
            }
        });
    }

    private void registerConnectionListeners() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Fallback id used when neither branch below applies.
            String serverId = "singleplayer";
            class_642 serverInfo = client.method_1558();

            // Prefer field_3761 of the method_1558() result; otherwise use method_150() of
            // method_1576()'s method_27728(), but only when method_1496() is true.
            if (serverInfo != null) {
                serverId = serverInfo.field_3761;
            } else if (client.method_1496() && client.method_1576() != null) {
                serverId = client.method_1576().method_27728().method_150();
            }

            // The resolved id selects the per-server config and spam-filter state, and the
            // translator's session cache is dropped on every join.
            OracleConfig.switchConfig(serverId);
            ManualSpamFilter.switchServer(serverId);
            ItemNameTranslator.clearSessionCache();
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Disconnect passes null instead of a server id and clears the translator cache just
            // as a join does.
            OracleConfig.switchConfig(null);
            ManualSpamFilter.switchServer(null);
            ItemNameTranslator.clearSessionCache();
        });
    }
}
