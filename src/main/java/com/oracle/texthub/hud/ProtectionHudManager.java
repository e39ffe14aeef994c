/*
 * Watches chat for protection-zone enter and leave lines starting with "PROTECCION » ", hides them
 * through MessageBlockerService, and keeps a stack of the zones the player is in. The HUD draws
 * the most recently entered zone left of the hotbar, with an item icon and the owner's name. The
 * owner comes either from the same line after " de " or, when the line ends in " de", from the
 * next message, tracked in pendingProtectionInfo. A one-shot flag lets one protection line through
 * to chat. Disconnecting clears the stack and any pending entry.
 */
package com.oracle.texthub.hud;

import com.oracle.texthub.antispam.MessageBlockerService;
import com.oracle.texthub.config.OracleConfig;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class ProtectionHudManager {
    /**
     * Set from outside and consumed by the next line that matches the protection pattern.
     */
    private static boolean allowNextProtectionMessage = false;

    private static final class_310 client = class_310.method_1551();

    @Environment(EnvType.CLIENT)
    private record ProtectionData(String identifier, String owner) {}

    /**
     * Used as a stack: entering appends and leaving removes the first equal record. Records
     * compare both identifier and owner, so a leave line that yields a different owner leaves the
     * entry in place.
     */
    private static final Deque<ProtectionData> activeProtections = new ArrayDeque<>();

    @Environment(EnvType.CLIENT)
    private record PendingProtectionInfo(String action, String identifier) {}
    /**
     * Lasts only until the next non-empty message, whether or not that message is a valid name.
     */
    private static PendingProtectionInfo pendingProtectionInfo = null;

    /**
     * A whole message of 1 to 20 word characters; a name with a space or symbol does not qualify.
     */
    private static final Pattern VALID_OWNER_NAME_PATTERN = Pattern.compile("^\\w{1,20}$");
    /**
     * Applied to the untrimmed message text, so leading whitespace prevents a match.
     */
    private static final Pattern GENERIC_PROTECTION_PATTERN = Pattern.compile("^PROTECCION » (Entrando a|Saliendo de) (.*)");

    public static boolean isAllowingNextProtectionMessage() {
        return allowNextProtectionMessage;
    }

    public static void setAllowNextProtectionMessage(boolean allow) {
        allowNextProtectionMessage = allow;
    }

    public static void init() {
        ClientReceiveMessageEvents.GAME.register(ProtectionHudManager::onGameMessage);
        HudRenderCallback.EVENT.register(ProtectionHudManager::onHudRender);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            activeProtections.clear();
            pendingProtectionInfo = null;
        });
    }

    private static void onGameMessage(class_2561 message, boolean overlay) {
        // Overlay messages are ignored completely.
        if (!OracleConfig.getInstance().protectionHudEnabled || overlay) {
            return;
        }

        String content = message.getString().trim();
        if (content.isEmpty()) {
            return;
        }

        // The owner name may arrive as a separate message right after a protection line ending in " de"
        if (pendingProtectionInfo != null) {
            // A valid name is blocked from chat and completes the stored entry. Otherwise the
            // pending entry is dropped and the same message is still checked as a protection line
            // below.
            if (VALID_OWNER_NAME_PATTERN.matcher(content).matches()) {
                MessageBlockerService.requestBlock(message.getString());

                ProtectionData fullProtection = new ProtectionData(pendingProtectionInfo.identifier(), content);
                if ("Entrando a".equals(pendingProtectionInfo.action())) {
                    activeProtections.addLast(fullProtection);
                } else if ("Saliendo de".equals(pendingProtectionInfo.action())) {
                    activeProtections.removeFirstOccurrence(fullProtection);
                }
                pendingProtectionInfo = null;
                return;
            } else {
                pendingProtectionInfo = null;
            }
        }

        Matcher protectionMatcher = GENERIC_PROTECTION_PATTERN.matcher(message.getString());
        if (protectionMatcher.find()) {
            // After a "ps" command the next protection line shows in chat once; it is still tracked.
            if (allowNextProtectionMessage) {
                allowNextProtectionMessage = false;
            } else {
                MessageBlockerService.requestBlock(message.getString());
            }

            String action = protectionMatcher.group(1);
            String payload = protectionMatcher.group(2).trim();

            // For "Proteccion 10x10 de", namePart is "Proteccion 10x10" and the identifier is
            // "10x10", held until the owner's name arrives.
            if (payload.endsWith(" de")) {
                String namePart = payload.substring(0, payload.length() - " de".length()).trim();
                String identifier = parseIdentifier(namePart);
                pendingProtectionInfo = new PendingProtectionInfo(action, identifier);
            } else {
                String owner = "unknown";
                String namePart = payload;
                // The last " de " is used, so "Casa de campo de Owner1" gives owner "Owner1" and
                // namePart "Casa de campo". A tail with a space, as in "Casa de mi amigo", keeps
                // owner "unknown" and the whole payload as namePart.
                int ownerDelimiterIndex = payload.lastIndexOf(" de ");
                if (ownerDelimiterIndex != -1) {
                    // 4 is the length of " de ".
                    String potentialOwner = payload.substring(ownerDelimiterIndex + 4);
                    if (!potentialOwner.contains(" ")) {
                        owner = potentialOwner;
                        namePart = payload.substring(0, ownerDelimiterIndex).trim();
                    }
                }
                String identifier = parseIdentifier(namePart);
                ProtectionData messageProtection = new ProtectionData(identifier, owner);
                if ("Entrando a".equals(action)) {
                    activeProtections.addLast(messageProtection);
                } else if ("Saliendo de".equals(action)) {
                    activeProtections.removeFirstOccurrence(messageProtection);
                }
            }
        }
    }

    private static String parseIdentifier(String namePart) {
        // Case-sensitive and without an accent. "Proteccion 20x20" gives "20x20", "Proteccion
        // grande" gives "Activa", an empty string gives "Activa", and any other text is returned
        // unchanged.
        if (namePart.startsWith("Proteccion ")) {
            String[] parts = namePart.split(" ");
            if (parts.length > 1 && parts[1].contains("x")) {
                return parts[1];
            }
            return "Activa";
        } else if (!namePart.isEmpty()) {
            return namePart;
        }
        return "Activa";
    }

    private static void onHudRender(class_332 context, class_9779 tickCounter) {
        if (!OracleConfig.getInstance().protectionHudEnabled || activeProtections.isEmpty()) {
            return;
        }

        // Only the most recently entered zone is shown, even when zones are nested.
        ProtectionData currentProtection = activeProtections.peekLast();

        class_327 textRenderer = client.field_1772;
        int screenWidth = context.method_51421();
        int screenHeight = context.method_51443();

        class_1792 iconItem = getIconForProtection(currentProtection.identifier());
        class_1799 iconStack = new class_1799(iconItem);

        String line1;
        String protectionIdentifier = currentProtection.identifier();
        // Any identifier containing an "x", even a plain word like "Box", gets the "Protección: "
        // prefix without truncation; other names over 17 characters are cut to 17 plus "...".
        if (protectionIdentifier.equals("Activa")) {
            line1 = "Protección: Activa";
        } else if (protectionIdentifier.contains("x")) {
            line1 = "Protección: " + protectionIdentifier;
        } else {
            line1 = protectionIdentifier.length() > 17 ? protectionIdentifier.substring(0, 17) + "..." : protectionIdentifier;
        }

        String ownerName = currentProtection.owner();
        // Owner names over 10 characters keep 10 plus "...".
        String displayName = ownerName.length() > 10 ? ownerName.substring(0, 10) + "..." : ownerName;
        String line2 = "Dueño: " + displayName;

        int textWidth = Math.max(textRenderer.method_1727(line1), textRenderer.method_1727(line2));
        int iconWidth = 16;
        int elementSpacing = 2;
        int totalWidth = iconWidth + elementSpacing + textWidth;

        int hotbarLeftX = screenWidth / 2 - 91;
        int margin = 4;
        // The block's right edge sits margin pixels left of screenWidth / 2 - 91. With a 480-pixel
        // screen and a 60-pixel text width, hotbarLeftX is 149, totalWidth 78 and startX 67.
        int startX = hotbarLeftX - totalWidth - margin;

        // The two text lines sit at textY and textY + 10, with the icon 2 pixels below the first
        // line.
        int textY = screenHeight - 21;
        int iconY = textY + 2;

        context.method_51427(iconStack, startX, iconY);

        int textX = startX + iconWidth + elementSpacing;
        context.method_25303(textRenderer, line1, textX, textY, 0xFFFFFF);
        context.method_25303(textRenderer, line2, textX, textY + 10, 0xFFFFFF);
    }

    private static class_1792 getIconForProtection(String identifier) {
        // "Activa" and any identifier without an "x" use one icon; sizes not listed below use the
        // default icon, and the three-part forms share an icon with their two-part forms.
        if (identifier.equals("Activa") || !identifier.contains("x")) {
            return class_1802.field_8837;
        }
        return switch (identifier) {
            case "10x10" -> class_1802.field_8476;
            case "20x20" -> class_1802.field_8599;
            case "30x30" -> class_1802.field_8809;
            case "40x40", "40x40x40" -> class_1802.field_8775;
            case "50x50", "50x50x50" -> class_1802.field_8787;
            case "100x100" -> class_1802.field_8542;
            default -> class_1802.field_20391;
        };
    }
}
