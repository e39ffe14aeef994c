/*
 * Sends an /iteminfo query for one raw ID at a time, hides the reply lines from chat, and learns a
 * display name from the line that follows them. findName fills the shared static state and sends
 * the command. onGameMessage, registered by init, counts up to three reply lines that
 * PatternManager matches. It then takes the next non-matching game message as the name, verifies
 * it against translation keys and stores it through ItemDictionary.learnName. onClientTick clears
 * the state when no progress happens within TIMEOUT_TICKS, so that a new query can start.
 */
package com.oracle.texthub.services;

import com.oracle.texthub.MainMod;
import com.oracle.texthub.antispam.MessageBlockerService;
import com.oracle.texthub.services.patterns.MatchResult;
import com.oracle.texthub.services.patterns.PatternManager;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Servicio "Sniffer ID": Se especializa en obtener y aprender nombres de ítems.
 * Usa PatternManager para validar las respuestas del servidor.
 */
@Environment(EnvType.CLIENT)
public class SnifferID {
    private static final class_310 client = class_310.method_1551();
    /**
     * Allowed gap in field_1687.method_8510() values since the last progress mark; the check is a
     * strict greater-than, so a gap of exactly 100 does not expire.
     */
    private static final long TIMEOUT_TICKS = 100L;

    /**
     * Keeps only one query in flight: while true, findName drops new requests.
     */
    private static boolean isAwaitingResponse = false;
    private static String currentlyQueriedId = null;
    /**
     * Number of matched reply lines blocked so far; the name line is accepted only once this
     * reaches 3.
     */
    private static int responseLineCounter = 0;
    /**
     * Set when the query starts and again on each matched reply line, so the timeout restarts with
     * every line.
     */
    private static long lastProgressTick = 0;

    // Reglas relacionadas con la respuesta de /iteminfo
    private static final List<String> ITEMINFO_PREFIX_RULES = List.of(
            "iteminfo_header",
            "iteminfo_fullname",
            "iteminfo_shopsign"
    );

    public static void init() {
        ClientReceiveMessageEvents.GAME.register(SnifferID::onGameMessage);
        ClientTickEvents.END_CLIENT_TICK.register(SnifferID::onClientTick);
    }

    /**
     * The request is dropped, not queued, when a query is pending or when client.method_1562() or
     * client.field_1687 is null, so callers must ask again later.
     */
    public static void findName(String rawId) {
        if (isAwaitingResponse || client.method_1562() == null || client.field_1687 == null) {
            return;
        }

        // State is set before the command goes out, so replies that arrive afterwards are tied to
        // this rawId.
        isAwaitingResponse = true;
        currentlyQueriedId = rawId;
        responseLineCounter = 0;
        lastProgressTick = client.field_1687.method_8510();

        // The argument is rawId passed through class_124.method_539 with every space removed, e.g.
        // "Enchanted Book" becomes "EnchantedBook"; the log still shows rawId.
        String commandArgument = class_124.method_539(rawId).replace(" ", "");
        client.method_1562().method_45730("iteminfo " + commandArgument);
        MainMod.LOGGER.info("[Oracle] Solicitando info para '{}' (Comando enviado: /iteminfo {})", rawId, commandArgument);
    }

    private static void onGameMessage(class_2561 message, boolean overlay) {
        if (!isAwaitingResponse || overlay) return;

        String content = message.getString();

        // 1. Confirmamos la respuesta usando nuestro motor de patrones.
        Optional<MatchResult> match = PatternManager.findMatch(content, ITEMINFO_PREFIX_RULES);

        // Matched lines after the third are neither blocked nor counted, but the early return
        // still keeps them from being taken as the name.
        if (match.isPresent()) {
            // El mensaje ES una respuesta de /iteminfo. Lo bloqueamos y actualizamos el temporizador.
            if (responseLineCounter < 3) {
                MessageBlockerService.requestBlock(content);
                responseLineCounter++;
                if (client.field_1687 != null) {
                    lastProgressTick = client.field_1687.method_8510();
                }
            }
            return;
        }

        // 2. Si no coincide con iteminfo, verificamos si es la línea del nombre.
        if (responseLineCounter >= 3) {
            // Bloqueamos la línea del nombre y verificamos.
            MessageBlockerService.requestBlock(content);

            // Tomamos la línea del nombre, la limpiamos de espacios y la pasamos
            // a la función de verificación que ya se encarga de todo.
            String finalName = content.trim();
            // Logs the raw reply line; what gets stored is the verified name computed next.
            MainMod.LOGGER.info("[Oracle] Nombre aprendido para '{}': {}", currentlyQueriedId, finalName);

            String correctTranslationName = getVerifiedName(finalName, currentlyQueriedId);
            ItemDictionary.learnName(currentlyQueriedId, correctTranslationName);

            // 3. Ciclo completado. Reseteamos el estado para la siguiente búsqueda.
            resetState();
        }
    }

    /**
     * Expiry runs only while a query is pending and field_1687 is present.
     */
    private static void onClientTick(class_310 client) {
        if (!isAwaitingResponse || client.field_1687 == null) return;

        if (client.field_1687.method_8510() - lastProgressTick > TIMEOUT_TICKS) {
            MainMod.LOGGER.warn("[Oracle] La solicitud de iteminfo para '{}' ha expirado por timeout.", currentlyQueriedId);
            resetState();
        }
    }

    /**
     * Runs after a learned name and on timeout, so both paths reopen findName.
     */
    private static void resetState() {
        isAwaitingResponse = false;
        currentlyQueriedId = null;
        responseLineCounter = 0;
        lastProgressTick = 0;
    }

    /**
     * The first keyword found in the lowercased queryId picks the key prefix. The order matters:
     * "splash_potion" also contains "potion". Potion and arrow kinds first strip filler words,
     * e.g. "Splash Potion of Strength II" becomes "Strength" and the key becomes
     * "item.minecraft.splash_potion.effect.strength". For a book, "Sharpness V" splits into
     * "Sharpness" and " V", which gives the key "enchantment.minecraft.sharpness".
     */
    private static String getVerifiedName(String originalName, String queryId) {
        String fallbackName = originalName.trim();
        if (queryId == null) return fallbackName;

        String lowerCaseQueryId = queryId.toLowerCase();
        String keyPrefix;

        if (lowerCaseQueryId.contains("book")) {
            keyPrefix = "enchantment.minecraft.";
        } else if (lowerCaseQueryId.contains("splash")) {
            keyPrefix = "item.minecraft.splash_potion.effect.";
            String parsedResult = parseSpecialItemName(originalName.trim());
            if (parsedResult != null) fallbackName = parsedResult;
        } else if (lowerCaseQueryId.contains("lingering")) {
            keyPrefix = "item.minecraft.lingering_potion.effect.";
            String parsedResult = parseSpecialItemName(originalName.trim());
            if (parsedResult != null) fallbackName = parsedResult;
        } else if (lowerCaseQueryId.contains("potion")) {
            keyPrefix = "item.minecraft.potion.effect.";
            String parsedResult = parseSpecialItemName(originalName.trim());
            if (parsedResult != null) fallbackName = parsedResult;
        } else if (lowerCaseQueryId.contains("arrow")) {
            keyPrefix = "item.minecraft.tipped_arrow.effect.";
            String parsedResult = parseSpecialItemName(originalName.trim());
            if (parsedResult != null) fallbackName = parsedResult;
        } else {
            keyPrefix = "item.minecraft.";
        }

        String namePart = fallbackName;
        String numberPart = "";

        // Splits off one trailing digit run or uppercase Roman-letter run; the match is
        // case-sensitive, and group(0) keeps the leading whitespace so the space survives when the
        // parts are joined again.
        Pattern pattern = Pattern.compile("\\s+([0-9]+|[IVXLCDM]+)$");
        Matcher matcher = pattern.matcher(fallbackName);

        if (matcher.find()) {
            numberPart = matcher.group(0);
            namePart = fallbackName.substring(0, matcher.start());
        }
        // "Fire Protection" becomes "fire_protection" before the prefix is added.
        String parsedName = namePart.toLowerCase().replace(' ', '_');
        String translationKey = keyPrefix + parsedName;
        String translatedName = TranslationService.translate(translationKey);

        // A translate result equal to the key counts as unresolved.
        if (!translationKey.equals(translatedName)) {
            String reliableName = translatedName + numberPart;
            MainMod.LOGGER.info("[SnifferVerify] Verificación exitosa. Nombre corregido: '{}'", reliableName);
            return reliableName;
        } else {
            MainMod.LOGGER.warn("[SnifferVerify] La clave '{}' no es una traducción fiable. Usando nombre original: '{}'", translationKey, fallbackName);
            // Returns the trimmed original, not the stripped fallbackName, so removed words come
            // back.
            return originalName.trim();
        }
    }

    /**
     * Splits on whitespace, drops listed words case-insensitively and rejoins with single spaces,
     * e.g. "Potion of Long Swiftness" becomes "Swiftness"; null or blank input gives "".
     */
    private static String parseSpecialItemName(String inputName) {
        if (inputName == null || inputName.isBlank()) {
            return "";
        }
        List<String> wordsToRemove = List.of("potion", "lingering", "of", "the", "splash", "arrow", "tipped", "long", "+", "ii", "strong");
        return Arrays.stream(inputName.split("\\s+"))
                .filter(word -> !wordsToRemove.contains(word.toLowerCase()))
                .collect(Collectors.joining(" "));
    }
}
