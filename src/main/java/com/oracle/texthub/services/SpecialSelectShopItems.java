package com.oracle.texthub.services;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Define y proporciona una lista de ítems especiales cuyos IDs
 * deben ser tratados de forma diferente al resto de los ítems comunes.
 */
@Environment(EnvType.CLIENT)
public class SpecialSelectShopItems {

    /**
     * Devuelve una lista completa de nombres de ítems especiales.
     * @return Lista de nombres de ítems especiales.
     */
    public static List<String> getSpecialItemNames() {
        // Membership checks against this list are exact-string matches, which is why every
        // capitalisation and separator variant is listed. The returned list is immutable.
        return List.of(
                // --- Ítems de Enchanted Book ---
                "Enchanted Book", "EnchantedBook", "Enchanted_Book", "Enchante_Book", "EnchanteBook", "EnchantBook",
                "enchanted book", "enchantedbook", "enchanted_book", "enchante_book", "enchantebook", "enchantbook",
                "ENCHANTED BOOK", "ENCHANTEDBOOK", "ENCHANTED_BOOK", "ENCHANTE_BOOK", "ENCHANTEBOOK", "ENCHANTBOOK",

                // --- Ítems de Potion, Splash Potion y Lingering Potion ---
                "Potion", "Splash Potion", "Splash_Potion", "SplashPotion",
                "Lingering Potion", "Lingering_Potion", "LingerinPotion",
                "potion", "splash potion", "splash_potion", "splashpotion",
                "lingering potion", "lingering_potion", "lingerinpotion",
                "POTION", "SPLASH POTION", "SPLASH_POTION", "SPLASHPOTION",
                "LINGERING POTION", "LINGERING_POTION", "LINGERINPOTION",

                // --- Ítems de Tipped Arrow ---
                "Tipped Arrow", "TippedArrow", "Tipped_Arrow",
                "tipped arrow", "tippedarrow", "tipped_arrow",
                "TIPPED ARROW", "TIPPEDARROW", "TIPPED_ARROW"
        );
    }

}
