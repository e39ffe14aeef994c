/*
 * Checks that settings, the manual spam list, learned item names and asked-for translations belong
 * to the server joined: disconnecting clears them and rejoining the same server brings them back.
 * Unreadable server files neither stop the join nor get overwritten by later saves.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.texthub.antispam.manual.ManualSpamFilter;
import com.oracle.texthub.config.OracleConfig;
import com.oracle.texthub.services.ItemDictionary;
import com.oracle.texthub.services.ItemNameTranslator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.Test;

class ServerStateTest extends ModTestBase {

    @Test
    void joinAndDisconnectSwitchConfigSpamListDictionaryAndTranslationCache() throws Exception {
        OracleConfig.getInstance().shopAssistEnabled = false;
        OracleConfig.getInstance().save();
        ManualSpamFilter.addEntry("only here");
        ItemDictionary.learnName("Splash Potion", "Strength");
        ItemNameTranslator.translate("Potion");
        // 101 ticks outlast the 100-tick wait for a reply, yet the second call sends no new
        // command.
        Launcher.tick(101);
        ItemNameTranslator.translate("Potion");
        assertEquals(List.of("iteminfo Potion"), client.method_1562().sentCommands);
        assertTrue(configFile("server_" + server + ".json").contains("\"shopAssistEnabled\": false"));
        assertTrue(configFile("dictionaries/" + server + ".json").contains("Strength"));

        Launcher.disconnect();
        // With no server joined the setting is true again, the list is empty and the learned name
        // is gone.
        assertTrue(OracleConfig.getInstance().shopAssistEnabled);
        assertEquals(List.of(), ManualSpamFilter.getCurrentSpamList());
        assertNull(ItemDictionary.getName("Splash Potion"));

        Launcher.join(server);
        assertFalse(OracleConfig.getInstance().shopAssistEnabled);
        assertEquals(List.of("only here"), ManualSpamFilter.getCurrentSpamList());
        assertEquals("Strength", ItemDictionary.getName("Splash Potion"));
        ItemNameTranslator.translate("Potion");
        // Still a single command after the rejoin.
        assertEquals(List.of("iteminfo Potion"), client.method_1562().sentCommands);
    }

    @Test
    void unreadableServerFilesLetTheJoinGoOnAndAreNotOverwritten() throws Exception {
        // Disconnects first so the broken files are read on the next join.
        Launcher.disconnect();
        Path spamFile = Path.of("config/oracle/spam_filters", server + ".json");
        Path dictionaryFile = Path.of("config/oracle/dictionaries", server + ".json");
        Files.createDirectories(dictionaryFile.getParent());
        // Both files are cut off mid-JSON, so they cannot be parsed.
        Files.writeString(spamFile, "{\"patterns\": [\"buy rank\"");
        Files.writeString(dictionaryFile, "{\"Potion\": \"Strength\"");

        Launcher.join(server);
        // The broken list loads as empty rather than failing the join.
        assertEquals(List.of(), ManualSpamFilter.getCurrentSpamList());
        ManualSpamFilter.addEntry("vote today");
        ItemDictionary.learnName("Splash Potion", "Swiftness");
        assertEquals("Swiftness", ItemDictionary.getName("Splash Potion"));
        Launcher.disconnect();
        // Nothing was written over the broken files, even after new entries were added in memory.
        assertEquals("{\"patterns\": [\"buy rank\"", Files.readString(spamFile));
        assertEquals("{\"Potion\": \"Strength\"", Files.readString(dictionaryFile));
    }
}
