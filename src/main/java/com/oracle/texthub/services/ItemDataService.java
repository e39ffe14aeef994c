/*
 * Reads the display name, enchantments and potion data of stacks for other services, treating null
 * and method_7960 stacks as having none of them.
 */
package com.oracle.texthub.services;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1887;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class ItemDataService {

    public static String getCleanName(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;

        // Stacks carrying the field_49631 component also yield null, so callers get a name only
        // when that component is absent.
        if (stack.method_57826(class_9334.field_49631)) {
            return null;
        }

        return stack.method_7964().getString();
    }

    /**
     * Lee tanto los encantamientos normales como el componente de encantamientos
     * almacenados, para incluir los de los libros encantados.
     */
    public static Map<class_1887, Integer> getEnchantments(class_1799 stack) {
        if (stack == null || stack.method_7960()) return Map.of();

        Map<class_1887, Integer> enchantmentMap = new HashMap<>();

        class_9304 regularEnchantments = stack.method_57824(class_9334.field_49633);
        if (regularEnchantments != null) {
            for (var entry : regularEnchantments.method_57539()) {
                enchantmentMap.put(entry.getKey().comp_349(), entry.getValue());
            }
        }

        // Stored entries are written after regular ones, so an enchantment found in both keeps the
        // stored level: regular level 2 and stored level 5 give 5.
        class_9304 storedEnchantments = stack.method_57824(class_9334.field_49643);
        if (storedEnchantments != null) {
            for (var entry : storedEnchantments.method_57539()) {
                enchantmentMap.put(entry.getKey().comp_349(), entry.getValue());
            }
        }

        return enchantmentMap;
    }

    public static Optional<class_1842> getPotionEffect(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return Optional.empty();
        }
        // A stack without field_49651 falls back to field_49274, whose comp_2378 decides whether a
        // potion is present; the holder is unwrapped with comp_349.
        return stack.method_57825(class_9334.field_49651, class_1844.field_49274).comp_2378().map(class_6880::comp_349);
    }
}
