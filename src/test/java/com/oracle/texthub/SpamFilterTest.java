/*
 * Checks the per-server manual spam list. Plain patterns hide lines that contain them in any
 * letter case, and #number#, #user#, #time# and #custom# each stand for a part of a line. The spam
 * selector setting turns the filtering off, and the list is kept in the server's file and loaded
 * again on rejoin.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.texthub.antispam.manual.ManualSpamFilter;
import com.oracle.texthub.config.OracleConfig;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.Test;

class SpamFilterTest extends ModTestBase {
    private static final List<String> PATTERNS = List.of("buy rank", "won #number# coins", "#user# joined the game", "restart in #number# #time#", "vote #custom# today");

    @Test
    void plainPatternsAndEachWildcardHideTheirLinesOnly() throws Exception {
        PATTERNS.forEach(ManualSpamFilter::addEntry);
        List<String> spam = List.of("Please BUY RANK now", "Alex won 1,500 coins", "Steve_99 joined the game", "Restart in 5 minutes", "Vote for us today!");
        // Near misses such as "many" for a number, "ab" for a user and "apples" for a time, so all
        // of these lines stay.
        List<String> other = List.of("won many coins", "ab joined the game", "restart in 5 apples", "vote today");
        spam.forEach(Launcher::deliver);
        other.forEach(Launcher::deliver);
        // Compared as sets because the arrival order is not what is checked here.
        assertEquals(Set.copyOf(other), Set.copyOf(chat()));

        OracleConfig.getInstance().spamSelectorEnabled = false;
        Launcher.deliver("Alex won 1,500 coins");
        assertEquals("Alex won 1,500 coins", chat().get(0));

        // The list is the server's own, kept in its file.
        assertTrue(configFile("spam_filters/" + server + ".json").contains("won #number# coins"));
        Launcher.disconnect();
        // Another server starts with an empty list.
        Launcher.join("elsewhere.server");
        assertEquals(List.of(), ManualSpamFilter.getCurrentSpamList());
        Launcher.disconnect();
        Launcher.join(server);
        assertEquals(PATTERNS, ManualSpamFilter.getCurrentSpamList());
    }
}
