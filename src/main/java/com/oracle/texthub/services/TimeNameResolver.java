package com.oracle.texthub.services;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Servicio optimizado para la resolución de nombres de unidades de tiempo.
 * Utiliza un mapa en memoria para un acceso rápido sin llamadas al lenguaje.
 */
@Environment(EnvType.CLIENT)
public class TimeNameResolver {

    /**
     * The map is filled only in the static block. Lists are keyed by lowercase locale codes, such
     * as "es_mx", and a lookup with any other casing falls back to English.
     */
    private static final Map<String, List<String>> TIME_UNITS_MAP = new ConcurrentHashMap<>();

    static {
        // Inglés (Base)
        TIME_UNITS_MAP.put("en_us", Arrays.asList("second", "seconds", "minute", "minutes", "hour", "hours"));
        // Español (reutilizado para es_mx)
        List<String> spanishUnits = Arrays.asList("segundo", "segundos", "minuto", "minutos", "hora", "horas");
        // es_es and es_mx share a single list instance.
        TIME_UNITS_MAP.put("es_es", spanishUnits);
        TIME_UNITS_MAP.put("es_mx", spanishUnits);
        // Alemán
        TIME_UNITS_MAP.put("de_de", Arrays.asList("sekunde", "sekunden", "minute", "minuten", "stunde", "stunden"));
        // Francés
        TIME_UNITS_MAP.put("fr_fr", Arrays.asList("seconde", "secondes", "minute", "minutes", "heure", "heures"));
        // Ruso
        TIME_UNITS_MAP.put("ru_ru", Arrays.asList("секунда", "секунды", "секунд", "минута", "минуты", "минут", "час", "часа", "часов"));
        // Portugués (Brasil)
        TIME_UNITS_MAP.put("pt_br", Arrays.asList("segundo", "segundos", "minuto", "minutos", "hora", "horas"));
        // Chino (Simplificado)
        TIME_UNITS_MAP.put("zh_cn", Arrays.asList("秒", "分钟", "小时", "分鐘", "小時"));
        // Japonés
        TIME_UNITS_MAP.put("ja_jp", Arrays.asList("秒", "分", "時間"));
        // Coreano
        TIME_UNITS_MAP.put("ko_kr", Arrays.asList("초", "분", "시간"));
        // Polaco
        TIME_UNITS_MAP.put("pl_pl", Arrays.asList("sekunda", "sekundy", "sekund", "minuta", "minuty", "minut", "godzina", "godziny", "godzin"));
        // Italiano
        TIME_UNITS_MAP.put("it_it", Arrays.asList("secondo", "secondi", "minuto", "minuti", "ora", "ore"));
        // Neerlandés
        TIME_UNITS_MAP.put("nl_nl", Arrays.asList("seconde", "seconden", "minuut", "minuten", "uur"));
        // Turco
        TIME_UNITS_MAP.put("tr_tr", Arrays.asList("saniye", "dakika", "saat"));
        // Sueco
        TIME_UNITS_MAP.put("sv_se", Arrays.asList("sekund", "sekunder", "minut", "minuter", "timme", "timmar"));
        // Checo
        TIME_UNITS_MAP.put("cs_cz", Arrays.asList("sekunda", "sekundy", "sekund", "minuta", "minuty", "minut", "hodina", "hodiny", "hodin"));
        // Húngaro
        TIME_UNITS_MAP.put("hu_hu", Arrays.asList("másodperc", "perc", "óra"));
        // Finlandés
        TIME_UNITS_MAP.put("fi_fi", Arrays.asList("sekunti", "sekuntia", "minuutti", "minuuttia", "tunti", "tuntia"));
        // Danés
        TIME_UNITS_MAP.put("da_dk", Arrays.asList("sekund", "sekunder", "minut", "minutter", "time", "timer"));
        // Noruego
        TIME_UNITS_MAP.put("no_no", Arrays.asList("sekund", "sekunder", "minutt", "minutter", "time", "timer"));
        // Ucraniano
        TIME_UNITS_MAP.put("uk_ua", Arrays.asList("секунда", "секунди", "секунд", "хвилина", "хвилини", "хвилин", "година", "години", "годин"));
    }

    /**
     * Devuelve una expresión regular para las unidades de tiempo en un idioma específico.
     * Si el idioma no se conoce, se usan las unidades en inglés.
     * @param languageCode El código del idioma (ej. "es_es", "en_us").
     * @return Un grupo de expresión regular con los nombres de las unidades de tiempo unidos por '|'.
     */
    public static String getTimeUnitRegex(String languageCode) {
        // An unknown or null code falls back to the English list. getOrDefault with a null key is
        // safe here because ConcurrentHashMap would throw only on null in get, not on a missing
        // key.
        List<String> keywords = TIME_UNITS_MAP.getOrDefault(languageCode, TIME_UNITS_MAP.get("en_us"));

        // "(?!)" is a negative lookahead that fails at every position, so the caller's pattern
        // simply never matches a unit.
        if (keywords == null || keywords.isEmpty()) {
            // Si no hay palabras clave, devuelve una expresión que no coincida con nada.
            return "(?!)";
        }

        // Usa Pattern.quote para escapar caracteres especiales en las palabras clave.
        return "(" + keywords.stream()
                .map(Pattern::quote)
                .collect(Collectors.joining("|")) + ")";
    }
}
