/*
 * Logs a breakdown of the stack from method_6047 on the client's field_1724: its item, the name
 * from ItemDataService.getCleanName, each enchantment with a translated name and level, and the
 * potion with its translated name and id. It only reads data and writes to MainMod.LOGGER.
 */
package com.oracle.texthub.services;

import com.oracle.texthub.MainMod;

import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1842;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7924;

@Environment(EnvType.CLIENT)
public class ItemDataServiceDebugger {

    public static void debugHeldItem() {
        class_310 client = class_310.method_1551();
        // Both fields are used below, one for the stack and one for registry lookups, so nothing
        // is logged until both are set.
        if (client.field_1724 == null || client.field_1687 == null) return;

        class_1799 stack = client.field_1724.method_6047();

        if (stack.method_7960()) {
            MainMod.LOGGER.info("[ItemDebug] No hay ningún ítem en la mano principal.");
            return;
        }

        MainMod.LOGGER.info("--- [ItemDebug] Analizando: {} ---", stack.method_7909().toString());

        String cleanName = ItemDataService.getCleanName(stack);
        MainMod.LOGGER.info("[ItemDebug] Nombre Limpio: {}", cleanName != null ? "'" + cleanName + "'" : "null (probablemente tiene nombre personalizado)");

        Map<class_1887, Integer> enchantments = ItemDataService.getEnchantments(stack);
        if (!enchantments.isEmpty()) {
            MainMod.LOGGER.info("[ItemDebug] Encantamientos encontrados:");
            // Enchantments are map keys by object, so each id comes from a reverse lookup in the
            // registry reached through field_1687; an enchantment with no id is left out of the
            // log.
            class_2378<class_1887> enchantmentRegistry = client.field_1687.method_30349().method_30530(class_7924.field_41265);
            enchantments.forEach((enchantment, level) -> {
                class_2960 id = enchantmentRegistry.method_10221(enchantment);
                if (id != null) {
                    String translationKey = class_156.method_646("enchantment", id);
                    class_2561 translatableText = class_2561.method_43471(translationKey);
                    String translatedName = translatableText.getString();

                    // Each entry starts with a line break so that it lands on its own line under
                    // the header.
                    MainMod.LOGGER.info("\n  - {} {}",translatedName, level);
                }
            });
        }

        Optional<class_1842> potionEffect = ItemDataService.getPotionEffect(stack);
        potionEffect.ifPresent(potion -> {
            class_2378<class_1842> potionRegistry = client.field_1687.method_30349().method_30530(class_7924.field_41215);
            class_2960 id = potionRegistry.method_10221(potion);
            if (id != null) {
                String itemBaseKey = stack.method_7922();
                // The key joins the item's own translation key, ".effect." and the id path without
                // its namespace, so item key K and path P give "K.effect.P".
                String translationKey = itemBaseKey + ".effect." + id.method_12832();
                class_2561 translatableText = class_2561.method_43471(translationKey);

                String translatedName = translatableText.getString();

                MainMod.LOGGER.info("[ItemDebug] Efecto de Poción: {} ({})", translatedName, id.toString());
            }
        });
    }
}
