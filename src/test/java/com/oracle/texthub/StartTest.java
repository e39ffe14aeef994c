/*
 * Checks three effects of the mod's startup: the default config file, both key bindings in the
 * game's binding map, and the out-of-stock pattern rule matching a sample line.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.texthub.services.patterns.PatternManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_304;

import org.junit.jupiter.api.Test;

class StartTest extends ModTestBase {

    @Test
    void entrypointsLoadTheConfigAndRegisterTheirParts() {
        // Relative path: the loader stub's config dir is <working dir>/config.
        assertTrue(Files.exists(Path.of("config/oracle/oracle_config_default.json")));
        assertTrue(class_304.field_1657.keySet().containsAll(List.of("key.oracleth.open_spam_list", "key.oracleth.open_config_screen")));
        // The reload listener filled the rules when the launcher reloaded the client resources.
        assertTrue(PatternManager.findMatch("This shop is out of stock.", List.of("cs_out_of_stock")).isPresent());
    }
}
