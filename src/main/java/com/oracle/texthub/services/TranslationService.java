package com.oracle.texthub.services;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * Servicio para validar y traducir claves del lenguaje de Minecraft.
 * Proporciona utilidades para verificar si una clave es válida y para obtener su texto traducido.
 */
@Environment(EnvType.CLIENT)
public class TranslationService {

    /**
     * Comprueba si una clave de traducción existe y tiene una traducción válida en el idioma actual.
     * Una clave es válida si su traducción no es simplemente la propia clave.
     * @param key La clave de traducción a validar (ej. "item.minecraft.stick").
     * @return `true` si la clave existe y tiene una traducción, `false` en caso contrario.
     */
    public static boolean validate(String key) {
        // Null and empty keys count as invalid without a lookup.
        if (key == null || key.isEmpty()) {
            return false;
        }
        String translatedString = class_2561.method_43471(key).getString();
        return !key.equals(translatedString);
    }

    /**
     * Devuelve el texto traducido de una clave, o la clave misma si no tiene traducción.
     * Para una clave nula devuelve una cadena vacía.
     * @param key La clave de traducción (ej. "block.minecraft.stone").
     * @return El texto traducido en el idioma actual.
     */
    public static String translate(String key) {
        // A null key yields "", which never equals a non-null key. A caller comparing the result
        // with the key would therefore read it as translated.
        if (key == null) {
            return "";
        }
        return class_2561.method_43471(key).getString();
    }
}
