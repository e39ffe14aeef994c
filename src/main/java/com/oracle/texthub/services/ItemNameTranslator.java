/*
 * Turns a raw item id into a display string with a leading formatting code. Ids starting with a
 * name from SpecialSelectShopItems are looked up in ItemDictionary, first under the id plus
 * "_Translator" and then under the bare id; on a miss, SnifferID.findName runs once per id until
 * clearSessionCache. Otherwise, or after that miss, the id is reduced to a minecraft-namespace
 * item path. The registry name is then returned with a rarity color, or the raw id is returned in
 * white.
 */
package com.oracle.texthub.services;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class ItemNameTranslator {

    private static final Set<String> processedSnifferIds = Collections.synchronizedSet(new HashSet<>());

    public static void clearSessionCache() {
        processedSnifferIds.clear();
    }

    public static String translate(String rawId) {
        if (rawId == null || rawId.isEmpty()) {
            return "";
        }

        List<String> specialItemNames = SpecialSelectShopItems.getSpecialItemNames();
        boolean startsWithSpecial = specialItemNames.stream().anyMatch(rawId::startsWith);

        if (startsWithSpecial) {
            String knownName = ItemDictionary.getName(rawId + "_Translator");
            if (knownName == null) knownName = ItemDictionary.getName(rawId);

            if (knownName != null) {
                return class_124.field_1054.toString() + knownName;
            }

            // The id is marked after the call, so later misses for it skip findName for the rest
            // of the session.
            if (!processedSnifferIds.contains(rawId)) {
                SnifferID.findName(rawId);
                processedSnifferIds.add(rawId);
            }
        }

        try {
            String baseId = rawId;
            int hashIndex = baseId.indexOf('#');
            if (hashIndex != -1) baseId = baseId.substring(0, hashIndex);
            int colonIndex = baseId.indexOf(':');
            if (colonIndex != -1) baseId = baseId.substring(0, colonIndex);

            // Only the part before '#' and then before ':' is kept, and camel case and spaces
            // become snake case: "DiamondSword#2" gives "diamond_sword", and "Golden Apple" gives
            // "golden_apple".
            String snakeCaseId = baseId.replaceAll("(?<=[a-z])(?=[A-Z])", "_").replace(' ', '_').toLowerCase();

            class_2960 directId = class_2960.method_60655("minecraft", snakeCaseId);
            Optional<String> directTranslation = getTranslatedName(directId);
            if (directTranslation.isPresent()) {
                return directTranslation.get();
            }

            return "§f" + rawId;
        } catch (Exception e) {
            // Any exception while building or resolving the id gives the same white raw-id result
            // as a miss.
            return "§f" + rawId;
        }
    }

    private static Optional<String> getTranslatedName(class_2960 id) {
        Optional<class_1792> itemOpt = class_7923.field_41178.method_17966(id);

        if (itemOpt.isPresent()) {
            try {
                class_1799 itemStack = new class_1799(itemOpt.get());
                String name = itemStack.method_7964().getString();
                String colorCode = getColorCodeFromRarity(itemStack.method_7932());
                return Optional.of(colorCode + name);
            } catch (Exception e) {
                return Optional.empty();
            }
        }
        return Optional.empty();
    }

    /**
     * A null rarity falls back to field_1068; otherwise the rarity's own method_58413 value
     * supplies the code.
     */
    private static String getColorCodeFromRarity(class_1814 rarity) {
        if (rarity == null) {
            return class_124.field_1068.toString();
        }

        return rarity.method_58413().toString();
    }
}
