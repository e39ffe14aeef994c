/*
 * Keeps one list of user-written spam patterns per server, stores each list as a pretty-printed
 * JSON file named after the server id, and tests every incoming game message against the current
 * server's list. A match is passed to MessageBlockerService, but only while the
 * spamSelectorEnabled setting is on. switchServer saves the outgoing list before it loads the next
 * one, and each successful edit writes the file at once. Patterns that contain #number#, #user#,
 * #time# or #custom# are turned into a regex; any other pattern is a case-insensitive substring
 * test. All state is static and shared: the map of loaded lists keyed by sanitized server id, the
 * current id, and a flag that blocks saving a file that could not be read.
 */
package com.oracle.texthub.antispam.manual;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.oracle.texthub.antispam.MessageBlockerService;
import com.oracle.texthub.config.OracleConfig;
import com.oracle.texthub.services.TimeNameResolver;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ManualSpamFilter {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = class_310.method_1551().field_1697.toPath().resolve("config/oracle/spam_filters");

    /**
     * Lists for servers that were left stay in the map, but only the entry under currentServerId
     * is read or edited, and loadCurrentList replaces that entry on every load.
     */
    private static final ConcurrentHashMap<String, SpamData> loadedSpamLists = new ConcurrentHashMap<>();
    /**
     * No list is loaded for "default" until switchServer runs, so before that getCurrentSpamList
     * returns a throwaway empty list and addEntry, removeEntry and updateEntry change nothing.
     */
    private static String currentServerId = "default";
    /**
     * Set while the current server's file could not be read, so that file is never overwritten.
     */
    private static boolean currentListUnreadable;

    @Environment(EnvType.CLIENT)
    private static class SpamData {
        List<String> patterns = new ArrayList<>();
    }

    public static void init() {
        try {
            Files.createDirectories(CONFIG_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs for every game message, overlay or not, and passes the plain string of the message
        // to both the check and the block request.
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            if (!OracleConfig.getInstance().spamSelectorEnabled) return;
            if (isSpam(message.getString())) {
                MessageBlockerService.requestBlock(message.getString());
            }
        });
    }

    public static void switchServer(String serverId) {
        if (serverId == null || serverId.isEmpty()) serverId = "default";

        // Save current before switching
        saveCurrentList();

        // The save above must use the old id, so it runs before this reassignment. Every character
        // other than a letter, digit, dot or hyphen becomes an underscore, so "mc:25565" becomes
        // "mc_25565". Ids that differ only in such characters, like "a:b" and "a/b", share one
        // file.
        currentServerId = serverId.replaceAll("[^a-zA-Z0-9.-]", "_");
        loadCurrentList();
    }

    private static void loadCurrentList() {
        // Cleared first, so an unreadable file on a previous server does not stop saves for this
        // one.
        currentListUnreadable = false;
        Path configFile = CONFIG_DIR.resolve(currentServerId + ".json");
        if (Files.exists(configFile)) {
            try (Reader reader = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
                SpamData data = GSON.fromJson(reader, SpamData.class);
                // Gson returns null for an empty file, which is treated like a missing file: an
                // empty list.
                if (data != null) {
                    loadedSpamLists.put(currentServerId, data);
                } else {
                    loadedSpamLists.put(currentServerId, new SpamData());
                }
            } catch (IOException | JsonParseException e) {
                // A read or parse failure leaves an empty list in memory and sets the flag, so
                // later edits stay in memory and never overwrite the broken file.
                currentListUnreadable = true;
                loadedSpamLists.put(currentServerId, new SpamData());
            }
        } else {
            loadedSpamLists.put(currentServerId, new SpamData());
        }
    }

    private static void saveCurrentList() {
        SpamData data = loadedSpamLists.get(currentServerId);
        // Write failures are ignored, so the list in memory and the file on disk can diverge
        // without notice.
        if (data == null || currentListUnreadable) return;
        Path configFile = CONFIG_DIR.resolve(currentServerId + ".json");
        try (Writer writer = Files.newBufferedWriter(configFile, StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        } catch (IOException ignored) {}
    }

    public static List<String> getCurrentSpamList() {
        // The returned list is the live one, so a caller that changes it changes matching at once,
        // but the change is written only on the next save.
        return loadedSpamLists.getOrDefault(currentServerId, new SpamData()).patterns;
    }

    public static void addEntry(String pattern) {
        SpamData data = loadedSpamLists.get(currentServerId);
        // Duplicates are checked with exact, case-sensitive equality while matching ignores case,
        // so "Spam" and "spam" can both be stored.
        if (data != null && !data.patterns.contains(pattern)) {
            data.patterns.add(pattern);
            saveCurrentList();
        }
    }

    public static void removeEntry(String pattern) {
        SpamData data = loadedSpamLists.get(currentServerId);
        if (data != null) {
            // Removes only the first equal entry and saves even when nothing was removed.
            data.patterns.remove(pattern);
            saveCurrentList();
        }
    }

    public static void updateEntry(String oldPattern, String newPattern) {
        SpamData data = loadedSpamLists.get(currentServerId);
        if (data == null) return;
        // If oldPattern is missing, the new one is added through addEntry, which skips it when it
        // is already present. If oldPattern is found, newPattern replaces it even when it already
        // appears elsewhere, leaving a duplicate.
        int index = data.patterns.indexOf(oldPattern);
        if (index != -1) {
            data.patterns.set(index, newPattern);
            saveCurrentList();
        } else {
            addEntry(newPattern);
        }
    }

    public static boolean isSpam(String message) {
        List<String> patterns = getCurrentSpamList();
        if (patterns.isEmpty()) {
            return false;
        }

        // It's good practice to trim messages in case of invisible whitespace characters.
        String cleanMessage = message.trim();
        // A message of only whitespace is never spam, even against a pattern that would match
        // anything.
        if (cleanMessage.isEmpty()) {
            return false;
        }
        String lowerCaseMessage = cleanMessage.toLowerCase();

        for (String pattern : patterns) {
            String lowerCasePattern = pattern.toLowerCase();

            // If the pattern contains any wildcard, we treat it as a regex.
            if (lowerCasePattern.contains("#number#") || lowerCasePattern.contains("#user#") || lowerCasePattern.contains("#time#") || lowerCasePattern.contains("#custom#")) {
                String regex = convertWildcardToRegex(lowerCasePattern);
                // Use Pattern.CASE_INSENSITIVE for robust matching.
                Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(lowerCaseMessage);
                if (matcher.find()) {
                    return true; // Found a match, no need to check other patterns.
                }
            } else {
                // If no wildcards, just do a simple, case-insensitive "contains" check.
                if (lowerCaseMessage.contains(lowerCasePattern)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the lowercase placeholders are replaced, so callers pass an already lowercased pattern.
     */
    private static String convertWildcardToRegex(String wildcardPattern) {
        // --- Anchor Sub-patterns ---
        final String NUMBER_REGEX = "(?<![a-zA-Z0-9_.-])([0-9,.$]*\\d[0-9,.$]*)(?![a-zA-Z0-9_.-])";
        // Has no boundary checks, so it can match 3 to 20 characters inside a longer word.
        final String USER_REGEX = "[\\w*.-]{3,20}";
        // Lazy, so at the end of a pattern it takes a single character.
        final String CUSTOM_REGEX = ".+?";

        // --- Dynamic Time Anchor ---
        String langCode = class_310.method_1551().method_1526().method_4669();
        String timeUnitKeywordsRegex = TimeNameResolver.getTimeUnitRegex(langCode);
        final String TIME_REGEX = "(?<![a-zA-Z0-9_.-])" + timeUnitKeywordsRegex + "(?![a-zA-Z0-9_.-])";

        // 1. Quote the literal parts of the original pattern. This transforms "[VIP] * gana" into "\Q[VIP] * gana\E".
        String regex = Pattern.quote(wildcardPattern);

        // 2. Handle each anchor individually: end the current literal quotation (\E),
        // append the sub-pattern, and then start a new literal quotation (\Q) for any subsequent
        // parts of the original pattern.
        regex = regex.replace("#number#", "\\E" + NUMBER_REGEX + "\\Q");
        regex = regex.replace("#user#", "\\E" + USER_REGEX + "\\Q");
        regex = regex.replace("#time#", "\\E" + TIME_REGEX + "\\Q");
        // For "#user# sold #number#", the quoted "\Q#user# sold #number#\E" becomes
        // "\Q\E[\w*.-]{3,20}\Q sold \E" followed by the number regex and "\Q\E". The empty quoted
        // sections match nothing and do no harm.
        regex = regex.replace("#custom#", "\\E" + CUSTOM_REGEX + "\\Q");

        return regex;
    }
}
