/*
 * Learns the real name of an item traded at a shop by finding which inventory slot changed.
 * verifyTransactionIfPending takes the snapshot from SignInteractionListener.consumeSnapshot and
 * extracts the raw ID from a message matching cs_self_buy or cs_self_sell. It then schedules
 * compareSnapshots through client.execute. That step skips IDs whose "_Translator" entry is
 * already known, takes a new snapshot and asks InventorySnapshotService.compare for a changed
 * slot. The item's name, with any trailing level rewritten as a Roman numeral, is stored under
 * rawId + "_Translator".
 */
package com.oracle.texthub.services;

import com.oracle.texthub.MainMod;
import com.oracle.texthub.listeners.SignInteractionListener;
import com.oracle.texthub.services.patterns.MatchResult;
import com.oracle.texthub.services.patterns.PatternManager;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7924;

/**
 * Servicio para verificar si una compra o venta fue exitosa.
 */
@Environment(EnvType.CLIENT)
public class TransactionVerifier {

    private static final class_310 client = class_310.method_1551();
    /**
     * Only these two rule names are tried, and both put the raw ID in group 1.
     */
    private static final List<String> SHOP_RULE_NAMES = List.of("cs_self_buy", "cs_self_sell");

    /**
     * Does nothing when there is no snapshot, when field_1724 is null or when the message yields
     * no raw ID.
     */
    public static void verifyTransactionIfPending(String rawContent) {
        Map<Integer, class_1799> beforeSnapshot = SignInteractionListener.consumeSnapshot();
        if (beforeSnapshot == null || client.field_1724 == null) {
            return;
        }

        String rawId = extractRawIdFromMessage(rawContent);
        if (rawId == null) {
            return;
        }

        // The after-snapshot is taken inside the deferred task, not at this point.
        client.execute(() -> compareSnapshots(beforeSnapshot, rawId));
    }

    private static String extractRawIdFromMessage(String rawContent) {
        Optional<MatchResult> matchOptional = PatternManager.findMatch(rawContent, SHOP_RULE_NAMES);
        if (matchOptional.isEmpty()) {
            return null;
        }

        MatchResult result = matchOptional.get();
        List<String> groups = result.groups();

        // A matching rule with fewer groups than expected yields null and a warning instead of an
        // exception.
        try {
            return switch (result.ruleName()) {
                case "cs_self_buy", "cs_self_sell" -> groups.get(1);
                default -> null;
            };
        } catch (IndexOutOfBoundsException e) {
            MainMod.LOGGER.warn("[Oracle] Error al extraer rawId en TransactionVerifier para la regla '{}': {}", result.ruleName(), e.getMessage());
            return null;
        }
    }

    private static void compareSnapshots(Map<Integer, class_1799> beforeSnapshot, String rawId) {
        // Uses the same "_Translator" key that logSuccessfulVerification writes, so each rawId is
        // verified only until a name is learned.
        if (ItemDictionary.getName(rawId + "_Translator") != null) {
            MainMod.LOGGER.info("[ShopAssist] La traducción para '{}' ya se conoce. Se omite la verificación de inventario.", rawId);
            return;
        }

        MainMod.LOGGER.info("[ShopAssist] Mensaje de tienda detectado para un ítem desconocido. Comparando con snapshot de inventario...");
        Map<Integer, class_1799> afterSnapshot = InventorySnapshotService.takeSnapshot(client.field_1724.method_31548());
        Optional<ChangedSlot> change = InventorySnapshotService.compare(beforeSnapshot, afterSnapshot);

        if (change.isPresent()) {
            logSuccessfulVerification(change.get(), rawId);
        } else {
            MainMod.LOGGER.warn("[ShopAssist] No se pudo detectar un cambio único en el inventario. La transacción no es fiable.");
        }
    }

    private static void logSuccessfulVerification(ChangedSlot changedSlot, String rawId) {
        // Takes the before stack when method_7960() is true for the after stack; otherwise it
        // takes the after stack.
        class_1799 transactedItem = changedSlot.after().method_7960() ? changedSlot.before() : changedSlot.after();
        String originalItemName = getFormattedItemName(transactedItem);
        String finalItemName = originalItemName;

        if (originalItemName != null) {
            // A trailing decimal level is rewritten, e.g. "Sharpness 5" becomes "Sharpness V";
            // digits too large for an int leave the name as it is.
            Pattern pattern = Pattern.compile("\\s+([0-9]+)$");
            Matcher matcher = pattern.matcher(originalItemName);

            if (matcher.find()) {
                String namePart = originalItemName.substring(0, matcher.start());
                try {
                    int level = Integer.parseInt(matcher.group(1));
                    finalItemName = String.format("%s %s", namePart, toRoman(level));
                } catch (NumberFormatException e) {
                }
            }
        }

        MainMod.LOGGER.info("-----------------------------------------------------");
        MainMod.LOGGER.info("[ShopAssist] ¡VERIFICACIÓN DE TRANSACCIÓN COMPLETA!");
        MainMod.LOGGER.info("[ShopAssist] Ranura: {}", changedSlot.slot());
        MainMod.LOGGER.info("[ShopAssist] Ítem Transaccionado: {}", transactedItem.toString());
        MainMod.LOGGER.info("[ShopAssist] Nombre Limpio: {}", finalItemName);
        MainMod.LOGGER.info("[ShopAssist] ID del Mensaje: {}", rawId);

        // Null, blank or still-unresolved names, those starting with "enchantment." or
        // "minecraft:", are not stored.
        if (finalItemName != null && !finalItemName.isBlank() && !finalItemName.startsWith("enchantment.") && !finalItemName.startsWith("minecraft:")) {
            ItemDictionary.learnName(rawId + "_Translator", finalItemName);
        } else {
            MainMod.LOGGER.warn("[ShopAssist] El nombre del ítem verificado ('{}') parece ser una clave de traducción sin resolver. No se guardará en el diccionario.", finalItemName);
        }

        MainMod.LOGGER.info("-----------------------------------------------------");
    }

    /**
     * For a stack that passes method_31574(class_1802.field_8598) and has enchantments, builds
     * "name level" from the first enchantment in the map's iteration order, translating the key
     * built by class_156.method_646("enchantment", id). Other stacks, or a null field_1687, fall
     * back to ItemDataService.getCleanName.
     */
    private static String getFormattedItemName(class_1799 itemStack) {
        if (itemStack.method_31574(class_1802.field_8598)) {
            Map<class_1887, Integer> enchantments = ItemDataService.getEnchantments(itemStack);
            if (!enchantments.isEmpty()) {
                Map.Entry<class_1887, Integer> firstEnchantment = enchantments.entrySet().iterator().next();
                class_1887 enchantment = firstEnchantment.getKey();
                int level = firstEnchantment.getValue();

                if (client.field_1687 == null) {
                    return ItemDataService.getCleanName(itemStack);
                }
                class_2378<class_1887> enchantmentRegistry = client.field_1687.method_30349().method_30530(class_7924.field_41265);
                class_2960 id = enchantmentRegistry.method_10221(enchantment);

                String translationKey = class_156.method_646("enchantment", id);
                String translatedName = class_2561.method_43471(translationKey).getString();
                return String.format("%s %d", translatedName, level);
            }
        }
        return ItemDataService.getCleanName(itemStack);
    }

    /**
     * Covers only 1 to 10; any other value stays decimal, e.g. 0 gives "0" and 11 gives "11".
     */
    private static String toRoman(int number) {
        if (number < 1 || number > 10) return String.valueOf(number);
        return new String[]{"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"}[number - 1];
    }
}
