/*
 * Checks that one block request hides a single delivery of its line: the first copy is kept out of
 * chat while a later identical copy shows again.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.oracle.texthub.antispam.MessageBlockerService;

import java.util.List;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.Test;

class ChatBlockingTest extends ModTestBase {

    @Test
    void aLineAskedToBeBlockedIsKeptOutOfChatOnce() {
        MessageBlockerService.requestBlock("a secret line");
        Launcher.deliver("a secret line");
        Launcher.deliver("a plain line");
        Launcher.deliver("a secret line");
        // chat() lists lines newest first, so this leading secret line is the third delivery; the
        // first one was the copy blocked.
        assertEquals(List.of("a secret line", "a plain line"), chat());
    }
}
