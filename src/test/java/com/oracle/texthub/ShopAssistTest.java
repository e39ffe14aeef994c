/*
 * Checks chest-shop lines while shop assist is on. Own trades are hidden, summed per transaction
 * in the action bar and posted as one chat summary after enough idle ticks. Other players' trades
 * and stock lines wait silently for their summary, and short notices go to the action bar in
 * colour. A disconnect posts whatever is pending, and with the feature off the lines pass through.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.texthub.config.OracleConfig;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

class ShopAssistTest extends ModTestBase {
    private static final String BUY = "You bought 1 Diamond from Steve for $10";

    @Test
    void ownTradesAreHiddenSummedInTheActionBarAndSummarisedAfter100IdleTicks() {
        Launcher.deliver(BUY);
        Launcher.deliver(BUY);
        assertEquals(List.of(), chat());
        // Two $10 buys give 2x and $20; "(x2)" counts the repeats.
        assertEquals("Bought 2x §fDiamond§r for §c$20§r §7(x2)", client.field_1705.overlayMessage.getString());

        // 100 idle ticks are not enough; the summary comes on tick 101.
        Launcher.tick(100);
        assertEquals(List.of(), chat());
        Launcher.tick(1);
        assertEquals(List.of("You bought 2 §fDiamond§r from Steve for §c$20§r (2 purchases)"), chat());
    }

    @Test
    void aTradeRepeated27TimesWaits500IdleTicks() {
        // 27 × $10 makes the $270 below, and this many repeats stretch the wait to 500 ticks.
        for (int i = 0; i < 27; i++) Launcher.deliver(BUY);
        Launcher.tick(500);
        assertEquals(List.of(), chat());
        Launcher.tick(1);
        assertEquals(List.of("You bought 27 §fDiamond§r from Steve for §c$270§r (27 purchases)"), chat());
    }

    @Test
    void disconnectPublishesEveryPendingSummary() {
        Launcher.deliver("You sold 64 Diamond to Steve for $1,250.50");
        Launcher.disconnect();
        // A single sale gets no purchase count, and its price keeps the text it arrived with.
        assertEquals(List.of("You sold 64 §fDiamond§r to Steve for §a$1,250.50"), chat());
    }

    @Test
    void aWorldChangeRestartsTheTimers() {
        Launcher.deliver(BUY);
        // 60 ticks pass in the old world; after the switch to a world at time 10000 the full wait
        // starts over.
        Launcher.tick(60);
        class_638 nextWorld = new class_638();
        nextWorld.setTime(10_000);
        client.field_1687 = nextWorld;
        Launcher.tick(101);
        assertEquals(List.of(), chat());
        // The 102nd tick in the new world posts the one summary.
        Launcher.tick(1);
        assertEquals(1, chat().size());
    }

    @Test
    void otherPlayersTradesAndStockLinesGetASummary() {
        Launcher.deliver("Alex bought 2 Diamond from you for $5");
        Launcher.deliver("Your $5 shop of 16 Oak Log is out of stock");
        assertEquals(List.of(), chat());
        assertNull(client.field_1705.overlayMessage);
        Launcher.tick(101);
        // The two summaries may arrive in either order, so they are compared as sets.
        assertEquals(Set.of("Alex bought 2 §fDiamond§r from you for §a$5", "Your §fOak Log§r shop at $5 is out of stock"), Set.copyOf(chat()));
    }

    @Test
    void noticeRulesShowAColouredActionBarNotice() {
        Launcher.deliver("This shop is out of stock.");
        assertNotice("This shop is out of stock", class_124.field_1061);
        Launcher.deliver("Shop successfully created.");
        assertNotice("Shop created", class_124.field_1060);
        Launcher.deliver("You can't buy from this shop.");
        assertNotice("This shop doesn't sell", class_124.field_1080);
        assertEquals(List.of(), chat());
    }

    @Test
    void nothingHappensWhileShopAssistIsOff() {
        OracleConfig.getInstance().shopAssistEnabled = false;
        Launcher.deliver(BUY);
        Launcher.deliver("This shop is out of stock.");
        Launcher.tick(101);
        // Unfiltered, both lines reach chat, newest first.
        assertEquals(List.of("This shop is out of stock.", BUY), chat());
        assertNull(client.field_1705.overlayMessage);
    }

    private static void assertNotice(String text, class_124 colour) {
        class_2561 notice = client.field_1705.overlayMessage;
        assertEquals(text, notice.getString());
        // The colour is read from the notice's style.
        assertEquals(colour, notice.method_10866().method_10973());
    }
}
