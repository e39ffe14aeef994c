/*
 * Shows one title-and-summary banner, centred near the top of the HUD, for a fixed number of
 * client ticks, fading in and out. simpleNotify instead sends a message coloured by status through
 * the client. show overwrites any banner in progress. The end-of-tick handler counts
 * ticksRemaining down, and the HUD callback derives alpha from it, so init must run first or the
 * banner never counts down or draws.
 */
package com.oracle.texthub.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5250;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class NotificationManager {

    /**
     * Longer summaries keep their first 20 characters plus "...", so a 25-character summary is
     * shown as 23.
     */
    private static final int SUMMARY_MAX_LENGTH = 20;
    // Timings are in ticks
    private static final int NOTIFICATION_DURATION_TICKS = 80; // 4 seconds * 20 ticks/sec
    /**
     * The first 15 ticks of the 80 fade in and the last 15 fade out.
     */
    private static final int FADE_TICKS = 15;

    private static class_2561 currentTitle = null;
    private static class_2561 currentSummary = null;
    /**
     * Shared by the tick and render callbacks; zero or less means nothing is drawn.
     */
    private static int ticksRemaining = 0;

    @Environment(EnvType.CLIENT)
    public enum SimpleNotificationStatus {
        POSITIVE,
        NEGATIVE,
        NEUTRAL
    }

    public static void init() {
        HudRenderCallback.EVENT.register(NotificationManager::onHudRender);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticksRemaining > 0) ticksRemaining--;
        });
    }

    public static void show(class_2561 title, String summary) {
        String truncatedSummary = summary;
        if (summary.length() > SUMMARY_MAX_LENGTH) {
            truncatedSummary = summary.substring(0, SUMMARY_MAX_LENGTH) + "...";
        }

        currentTitle = title.method_27661().method_27692(class_124.field_1065);
        currentSummary = class_2561.method_43470(truncatedSummary).method_27692(class_124.field_1068);
        // A new call restarts the full duration, including the fade-in, even if a banner is still
        // visible.
        ticksRemaining = NOTIFICATION_DURATION_TICKS;
    }

    private static void onHudRender(class_332 context, class_9779 tickCounter) {
        if (ticksRemaining <= 0 || currentTitle == null || currentSummary == null) {
            return;
        }

        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;
        int screenWidth = context.method_51421();

        float alpha = 1.0f;
        if (ticksRemaining > NOTIFICATION_DURATION_TICKS - FADE_TICKS) { // Fade in
            // At ticksRemaining 80 alpha is 0, at 70 it is 10/15 ≈ 0.67, from 65 down to 15 it
            // stays 1.0, and at 10 it is 10/15 ≈ 0.67 again.
            alpha = (float) (NOTIFICATION_DURATION_TICKS - ticksRemaining) / FADE_TICKS;
        } else if (ticksRemaining < FADE_TICKS) { // Fade out
            alpha = (float) ticksRemaining / FADE_TICKS;
        }
        alpha = class_3532.method_15363(alpha, 0.0f, 1.0f);
        // Scales alpha to 0..255; 0.5 gives 127.
        int alphaInt = (int) (alpha * 255.0f);

        // Near-zero alpha skips drawing; the client tick still counts down so the notification ends.
        if (alphaInt <= 4) {
            return;
        }

        // The alpha value fills the top eight bits above the 24-bit colour, so alphaInt 127 puts
        // 0x7F in the top byte.
        int titleColor = (alphaInt << 24) | 0xFFD700;
        int summaryColor = (alphaInt << 24) | 0xFFFFFF;

        int titleWidth = textRenderer.method_27525(currentTitle);
        int summaryWidth = textRenderer.method_27525(currentSummary);

        // Integer centring; text wider than the screen gets a negative x.
        int titleX = (screenWidth - titleWidth) / 2;
        int summaryX = (screenWidth - summaryWidth) / 2;
        // Draws the title 10 pixels from the top and the summary 10 pixels below it.
        int y = 10;

        context.method_27535(textRenderer, currentTitle, titleX, y, titleColor);
        context.method_27535(textRenderer, currentSummary, summaryX, y + 10, summaryColor);
    }

    public static void simpleNotify(class_2561 message, SimpleNotificationStatus status) {
        class_310 client = class_310.method_1551();
        // Nothing is sent while either client field is null.
        if (client.field_1724 == null || client.field_1705 == null) {
            return;
        }

        // The switch covers all three statuses, so color is always set.
        class_124 color = switch (status) {
            case POSITIVE -> class_124.field_1060;
            case NEGATIVE -> class_124.field_1061;
            case NEUTRAL -> class_124.field_1080;
        };

        class_5250 finalMessage = message.method_27661().method_27692(color);
        client.field_1705.method_1758(finalMessage, false);
    }
}
