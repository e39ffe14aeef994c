/*
 * Holds the client's feature switches and a language field in one static instance, which Gson
 * reads from and writes to a JSON file. getInstance loads the default file on first use.
 * switchConfig replaces the instance with one backed by a per-server file. A missing, empty or
 * unparsable file is overwritten with the defaults.
 */
package com.oracle.texthub.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Handles the loading and saving of the user's configuration for Oracle's features.
 * Configuration is stored on a per-server basis as JSON files in the 'config/oracle' directory.
 */
@Environment(EnvType.CLIENT)
public class OracleConfig {
    /**
     * Replaced wholesale by switchConfig, so code that keeps an older reference reads the previous
     * server's values.
     */
    private static OracleConfig INSTANCE;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve("oracle");

    /**
     * Marked transient so Gson neither writes nor reads the path; from sets it again after every
     * load so that save has a target.
     */
    private transient Path configFile;

    public boolean antiSpamEnabled = true;
    public boolean shopAssistEnabled = true;
    public boolean protectionHudEnabled = true;
    public boolean isItemInfoCommandCompatible = true;
    public boolean spamSelectorEnabled = true;
    /**
     * Gson leaves out null fields when writing unless told otherwise, so this key is not in the
     * file while it is null.
     */
    public String cs_lang = null;

    private OracleConfig() {}

    public static OracleConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = OracleConfig.from(CONFIG_DIR.resolve("oracle_config_default.json"));
        }
        return INSTANCE;
    }

    public static void switchConfig(String serverId) {
        if (serverId == null || serverId.isEmpty()) {
            INSTANCE = OracleConfig.from(CONFIG_DIR.resolve("oracle_config_default.json"));
        } else {
            // The same sanitizing rule as the spam filter, with a "server_" prefix, so "mc:25565"
            // maps to "server_mc_25565.json". A null or empty id falls back to the default file.
            String sanitizedId = serverId.replaceAll("[^a-zA-Z0-9.-]", "_");
            Path serverConfigFile = CONFIG_DIR.resolve("server_" + sanitizedId + ".json");
            INSTANCE = OracleConfig.from(serverConfigFile);
        }
    }

    private static OracleConfig from(Path path) {
        OracleConfig instance = new OracleConfig();
        instance.configFile = path;

        // A missing file is created at once with the field defaults.
        if (!Files.exists(path)) {
            instance.save();
            return instance;
        }

        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            OracleConfig loadedInstance = GSON.fromJson(reader, OracleConfig.class);
            // An empty file gives null, and a read or syntax error falls through; both end in the
            // defaults being written over the file.
            if (loadedInstance != null) {
                loadedInstance.configFile = path;
                return loadedInstance;
            }
        } catch (IOException | JsonSyntaxException e) {
            // Fall through to save default config if anything fails
        }

        instance.save();
        return instance;
    }

    public void save() {
        if (configFile == null) {
            // If there's no config file associated, we can't save.
            return;
        }

        try {
            // Parent folders are created on every save. Write errors are ignored, so unsaved
            // settings last only in memory.
            Files.createDirectories(configFile.getParent());
            try (Writer writer = Files.newBufferedWriter(configFile, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException ignored) { }
    }
}
