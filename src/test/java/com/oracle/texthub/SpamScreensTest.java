/*
 * Drives the spam screens end to end. A Ctrl+click on a chat line goes through the click mixin's
 * handler and opens the confirmation screen, which blocks the line exactly, as a pattern with
 * numbers and times turned into wildcards, or through the editor. The list screen filters,
 * selects, removes and edits entries in place. clickChat calls the mixin's private handler by
 * reflection, on a subclass whose accessor methods read the real chat HUD.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.texthub.antispam.manual.ManualSpamFilter;
import com.oracle.texthub.mixin.client.ChatHudAccessor;
import com.oracle.texthub.mixin.client.ChatHudClickMixin;
import com.oracle.texthub.ui.SpamConfirmationScreen;
import com.oracle.texthub.ui.SpamEditScreen;
import com.oracle.texthub.ui.SpamListScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_338;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_408;
import net.minecraft.class_7529;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class SpamScreensTest extends ModTestBase {

    /**
     * Mixin's part: the click mixin woven into the stand-in chat HUD.
     */
    static class WovenChatHud extends ChatHudClickMixin implements ChatHudAccessor {
        /**
         * The game's chat HUD, whose state each accessor method returns.
         */
        private final class_338 hud = client.field_1705.method_1743();

        public boolean method_1819() { return hud.method_1819(); }
        public boolean method_23677() { return hud.method_23677(); }
        public int method_1813() { return hud.method_1813(); }
        public int method_1811() { return hud.method_1811(); }
        public double method_1814() { return hud.method_1814(); }
        public int method_44752() { return hud.method_44752(); }
        public List<class_303.class_7590> getVisibleMessages() { return hud.visibleMessages; }
        public int getScrolledLines() { return hud.scrolledLines; }
    }

    /**
     * A click on the chat at mouseY (480 high, lines counted up from 40 above the bottom).
     */
    private static boolean clickChat(double mouseY) throws Exception {
        WovenChatHud woven = new WovenChatHud();
        // The mixin's private field gets the client by reflection before the handler runs.
        Field field = ChatHudClickMixin.class.getDeclaredField("field_2062");
        field.setAccessible(true);
        field.set(woven, client);
        Method handler = ChatHudClickMixin.class.getDeclaredMethod("onMouseClicked", double.class, double.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // Cancellable, so isCancelled tells whether the handler took the click.
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("mouseClicked", true);
        handler.invoke(woven, 10.0, mouseY, cir);
        return cir.isCancelled();
    }

    /**
     * The banner after many frames within one tick, then one second.
     */
    private static List<String> bannerTexts() {
        // A hundred frames without a tick must not use up the banner; it is still drawn after 20
        // more ticks.
        for (int frame = 0; frame < 100; frame++) Launcher.render();
        Launcher.tick(20);
        return drawn(Launcher.render());
    }

    @Test
    void ctrlClickOnAChatLineOpensTheConfirmationThatBlocksAsPattern() throws Exception {
        Launcher.deliver("Alex won 1,500 coins in 5 minutes");
        client.method_1507(new class_408(""));
        // 436 is 4 above the chat's bottom (480 - 40 - 436), on the newest line; without Ctrl the
        // handler leaves the click alone.
        assertFalse(clickChat(436));
        // Key code 341 is left Ctrl in GLFW, held only for this click.
        class_3675.setKeyPressed(341, true);
        try {
            assertTrue(clickChat(436));
        } finally {
            class_3675.setKeyPressed(341, false);
        }
        assertInstanceOf(SpamConfirmationScreen.class, client.field_1755);

        click("Block as a pattern");
        // "1,500" and "5" become #number#, and "minutes" becomes #time#.
        assertEquals(List.of("Alex won #number# coins in #number# #time#"), ManualSpamFilter.getCurrentSpamList());
        assertNull(client.field_1755);
        assertTrue(bannerTexts().contains("Added to the spam list"));
    }

    @Test
    void aClickOnAScaledChatPicksTheLineUnderTheMouse() throws Exception {
        Launcher.deliver("first line");
        Launcher.deliver("second line");
        client.method_1507(new class_408(""));
        // Half scale, restored in finally so later tests see a full-size chat.
        client.field_1705.method_1743().chatScale = 0.5;
        class_3675.setKeyPressed(341, true);
        try {
            // 6 above the chat's bottom is 12 at half scale: the second line up.
            assertTrue(clickChat(434));
        } finally {
            class_3675.setKeyPressed(341, false);
            client.field_1705.method_1743().chatScale = 1.0;
        }
        click("Block this exact message");
        // "second line", the newest, sits at the bottom, so the line above it is "first line".
        assertEquals(List.of("first line"), ManualSpamFilter.getCurrentSpamList());
    }

    @Test
    void aLineWithoutNumbersOrTimesIsBlockedExactlyOrThroughTheEditor() {
        client.method_1507(new SpamConfirmationScreen(null, class_2561.method_43470("hello there")));
        // With no number or time to turn into a wildcard, the pattern button is inactive.
        assertFalse(button("Block as a pattern").field_22763);
        click("Block this exact message");
        assertEquals(List.of("hello there"), ManualSpamFilter.getCurrentSpamList());

        // The editor's save adds a pattern that the list does not hold yet.
        client.method_1507(new SpamConfirmationScreen(null, class_2561.method_43470("good morning")));
        click("Advanced editor...");
        // Replaces the editor's text before saving.
        child(class_7529.class).method_44400("good #custom#");
        click("Save");
        assertEquals(List.of("hello there", "good #custom#"), ManualSpamFilter.getCurrentSpamList());
        // The screen was opened with a null parent, so saving leaves no screen open.
        assertNull(client.field_1755);
    }

    @Test
    void theListSearchesSelectsRemovesAndEditsInPlace() {
        List.of("alpha one", "beta two", "gamma three").forEach(ManualSpamFilter::addEntry);
        client.method_1507(new SpamListScreen(null));
        // The search ignores case: "BETA" finds "beta two".
        child(class_342.class).method_1852("BETA");
        List<String> rows = drawScreen();
        assertTrue(rows.contains("beta two"));
        assertFalse(rows.contains("alpha one"));
        // Remove stays inactive until a row is selected.
        assertFalse(button("Remove").field_22763);

        // Only one row is left after the search, and (10, 60) selects it.
        client.field_1755.method_25402(10, 60, 0);
        assertTrue(button("Remove").field_22763 && button("Edit").field_22763);
        click("Remove");
        assertEquals(List.of("alpha one", "gamma three"), ManualSpamFilter.getCurrentSpamList());

        // Clearing the search shows both remaining rows, and (10, 80) lands on the second, "gamma
        // three".
        child(class_342.class).method_1852("");
        client.field_1755.method_25402(10, 80, 0);
        click("Edit");
        assertInstanceOf(SpamEditScreen.class, client.field_1755);
        assertTrue(drawScreen().stream().anyMatch(line -> line.startsWith("#number# stands for a number")));
        child(class_7529.class).method_44400("gamma #number#");
        click("Save");
        // The edit replaces the entry where it stood instead of appending it.
        assertEquals(List.of("alpha one", "gamma #number#"), ManualSpamFilter.getCurrentSpamList());
        // Saving returns to the list screen.
        assertInstanceOf(SpamListScreen.class, client.field_1755);
    }
}
