/*
 * Compiles regular expressions from a bundled JSON resource into a static map, grouped by rule and
 * then by language, and matches chat text against them. loadPatterns must run before findMatch can
 * find anything, because findMatch only reads the shared map that loadPatterns clears and refills.
 * findMatch tries the requested rules in order and tries each one in every known language, with
 * the configured language first.
 */
package com.oracle.texthub.services.patterns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oracle.texthub.config.OracleConfig;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

@Environment(EnvType.CLIENT)
public class PatternManager {

    private static final class_2960 PATTERNS_FILE = class_2960.method_60655("oracleth", "patterns.json");
    /**
     * Maps each rule name to its language codes and their compiled patterns. It is emptied at the
     * start of every load, so a missing or unreadable file leaves no patterns.
     */
    private static final Map<String, Map<String, Pattern>> compiledPatterns = new HashMap<>();

    public static void loadPatterns(class_3300 manager) {
        compiledPatterns.clear();
        try {
            Optional<class_3298> resourceOptional = manager.method_14486(PATTERNS_FILE);
            if (resourceOptional.isEmpty()) {
                return;
            }
            try (InputStreamReader reader = new InputStreamReader(resourceOptional.get().method_14482(), StandardCharsets.UTF_8)) {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, Map<String, Map<String, String>>>>() {
                }.getType();
                Map<String, Map<String, Map<String, String>>> rawData = gson.fromJson(reader, type);
                if (rawData == null) return;
                // The file must be an object of objects of objects of strings. Only the first
                // top-level entry's rules are kept, and an empty object gives no rules.
                Map<String, Map<String, String>> rules = rawData.values().stream().findFirst().orElse(Collections.emptyMap());
                rules.forEach((ruleKey, languages) -> languages.forEach((langKey, patternString) -> {
                    // A pattern that fails to compile is skipped on its own, so the rest of the
                    // file still loads.
                    try {
                        Pattern compiled = Pattern.compile(patternString);
                        compiledPatterns.computeIfAbsent(ruleKey, k -> new HashMap<>()).put(langKey, compiled);
                    } catch (Exception ignored) {
                    }
                }));
            }
        } catch (Exception ignored) {
        }
    }

    public static Optional<MatchResult> findMatch(String message, List<String> ruleNames) {
        String cleanMessage = class_124.method_539(message).trim();

        OracleConfig config = OracleConfig.getInstance();
        String savedLang = config.cs_lang;

        List<String> languagesToCheck = new ArrayList<>();

        if (savedLang != null) {
            languagesToCheck.add(savedLang);
        }

        // Every other language found in any rule is added after the saved one, without repeats.
        // Their order among themselves follows HashMap iteration and is not fixed.
        compiledPatterns.values().stream()
                .flatMap(langMap -> langMap.keySet().stream())
                .distinct()
                .filter(lang -> !languagesToCheck.contains(lang))
                .forEach(languagesToCheck::add);

        // Rule order beats language order: an earlier rule is tried in every language before any
        // later rule is tried.
        for (String ruleName : ruleNames) {
            Map<String, Pattern> langPatterns = compiledPatterns.get(ruleName);
            if (langPatterns == null) continue;

            for (String lang : languagesToCheck) {
                Pattern pattern = langPatterns.get(lang);
                if (pattern == null) continue;
                Matcher matcher = pattern.matcher(cleanMessage);
                if (matcher.find()) {
                    // When no language is saved, the first language that matches is written to the
                    // config and saved, so later calls try it first.
                    if (savedLang == null) {
                        config.cs_lang = lang;
                        config.save();
                    }
                    List<String> groups = new ArrayList<>();
                    // Groups are copied from 1 upward, which skips group 0 (the whole match). A
                    // group that took no part in the match gives null. For example, (\w+) paid
                    // (\d+) on "Bob paid 5" gives [Bob, 5].
                    for (int i = 1; i <= matcher.groupCount(); i++) {
                        groups.add(matcher.group(i));
                    }
                    return Optional.of(new MatchResult(ruleName, groups));
                }
            }
        }
        return Optional.empty();
    }
}
