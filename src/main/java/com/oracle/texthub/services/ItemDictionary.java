/*
 * Keeps a map from raw item ids to learned names for the current server, mirrored in a
 * pretty-printed JSON file under the config directory's oracle/dictionaries folder. init must run
 * for the map to follow connections: a join clears it and loads that server's file, and a
 * disconnect only clears it. learnName updates the map and rewrites the whole file, while getName
 * reads only from memory. A failed read sets dictionaryUnreadable, which blocks saves until the
 * next join.
 */
package com.oracle.texthub.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ItemDictionary {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path DICTIONARIES_DIR = FabricLoader.getInstance().getConfigDir().resolve("oracle/dictionaries");
    private static final Map<String, String> learnedNames = new ConcurrentHashMap<>();
    private static final class_310 client = class_310.method_1551();
    /**
     * Set while the current server's file could not be read, so that file is never overwritten.
     */
    private static boolean dictionaryUnreadable;

    public static void init() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            loadDictionaryForCurrentServer();
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            learnedNames.clear();
        });
    }

    /**
     * Returns null when there is no world or when none of the three id sources applies; the
     * sources are tried in order: method_1496, then method_1558, then the connection from
     * method_1562.
     */
    private static Path getCurrentDictionaryPath() {
        if (client.field_1687 == null) return null;

        String serverId;
        if (client.method_1496()) {
            serverId = "singleplayer_" + client.method_1576().method_27728().method_150();
        } else if (client.method_1558() != null) {
            serverId = client.method_1558().field_3761;
        } else if (client.method_1562() != null && client.method_1562().method_48296() != null){
            serverId = client.method_1562().method_48296().method_10755().toString();
        } else {
            return null;
        }

        // Every character outside letters, digits, dot, underscore and hyphen becomes an
        // underscore, so "my server:1" maps to "my_server_1.json".
        String sanitizedId = serverId.replaceAll("[^a-zA-Z0-9._-]", "_");
        return DICTIONARIES_DIR.resolve(sanitizedId + ".json");
    }

    private static void loadDictionaryForCurrentServer() {
        // Clearing first means a missing or broken file leaves no names from the previous server.
        learnedNames.clear();
        dictionaryUnreadable = false;
        Path dictionaryFile = getCurrentDictionaryPath();
        if (dictionaryFile == null) return;

        if (!Files.exists(dictionaryFile)) {
            return;
        }

        // Read or parse failures leave the map empty instead of stopping the join, and keep the
        // file as it is.
        try (Reader reader = Files.newBufferedReader(dictionaryFile, StandardCharsets.UTF_8)) {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> loadedMap = GSON.fromJson(reader, type);
            // Gson yields null for an empty file, which leaves the map empty without marking it
            // unreadable.
            if (loadedMap != null) {
                learnedNames.putAll(loadedMap);
            }
        } catch (IOException | JsonSyntaxException e) {
            dictionaryUnreadable = true;
        }
    }

    private static void save() {
        Path dictionaryFile = getCurrentDictionaryPath();
        if (dictionaryFile == null || dictionaryUnreadable) return;

        try {
            // The directory is created on every save, and write errors are ignored, so names stay
            // in memory even when the file is not updated.
            Files.createDirectories(dictionaryFile.getParent());
            try (Writer writer = Files.newBufferedWriter(dictionaryFile, StandardCharsets.UTF_8)) {
                GSON.toJson(learnedNames, writer);
            }
        } catch (IOException e) {
        }
    }

    public static void learnName(String rawId, String finalName) {
        // Null, blank or unchanged names return before any write; rawId must not be null, since
        // the concurrent map rejects null keys.
        if (finalName == null || finalName.trim().isEmpty() || finalName.equals(learnedNames.get(rawId))) {
            return;
        }
        learnedNames.put(rawId, finalName);
        save();
    }

    public static String getName(String rawId) {
        return learnedNames.get(rawId);
    }
}
