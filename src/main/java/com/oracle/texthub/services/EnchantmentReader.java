/*
 * Prints each enchantment id and level from a stack's field_49633 component to standard output, or
 * one line saying there are none.
 */
package com.oracle.texthub.services;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class EnchantmentReader {

    public void mostrarEncantamientos(class_1799 stack) {
        class_9304 enchantments = stack.method_57824(class_9334.field_49633);

        // A missing component and one that method_57543 rejects both fall through to the same
        // no-enchantment message.
        if (enchantments != null && !enchantments.method_57543()) {
            Set<class_6880<class_1887>> enchantmentSet = enchantments.method_57534();
            System.out.println("Encantamientos en el item:");

            for (class_6880<class_1887> enchantmentEntry : enchantmentSet) {
                // The level is read back from the same component for each entry in its key set.
                int level = enchantments.method_57536(enchantmentEntry);

                // Entries without a registry key print as "unknown" rather than being skipped.
                String enchantmentId = enchantmentEntry.method_40230()
                        .map(key -> key.method_29177().toString())
                        .orElse("unknown");

                System.out.println("- " + enchantmentId + " Nivel: " + level);
            }
        } else {
            System.out.println("El item no tiene encantamientos.");
        }
    }
}
