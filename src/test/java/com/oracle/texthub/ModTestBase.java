/*
 * Test base that starts the mod once with an emptied config folder, then gives each test its own
 * server named after the test method. After each test it closes any screen, ticks past every
 * pending timer and disconnects, so chat, banners and per-server files start fresh. The helpers
 * read chat as plain strings, draw one frame of the open screen, click its buttons by label and
 * read files under config/oracle.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5481;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.TestInfo;

/**
 * Starts the mod once per test run as the launcher does, and joins each test's own server, so that
 * the per-server files of one test never reach another.
 */
abstract class ModTestBase {
    static final class_310 client = class_310.method_1551();
    private static boolean started;

    String server;

    @BeforeAll
    static void startOnce() throws IOException {
        if (started) return;
        started = true;
        if (Files.exists(Path.of("config"))) {
            try (Stream<Path> files = Files.walk(Path.of("config"))) {
                // Reverse order deletes files before their folders, so no config from an earlier
                // run is left.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        Launcher.start();
    }

    @BeforeEach
    void joinServer(TestInfo test) {
        // E.g. aWorldChangeRestartsTheTimers joins "aworldchangerestartsthetimers.server", so each
        // test writes its own per-server files.
        server = test.getTestMethod().orElseThrow().getName().toLowerCase() + ".server";
        Launcher.join(server);
        // Chat and action bar are emptied so assertions see only this test's output.
        client.field_1705.method_1743().visibleMessages.clear();
        client.field_1705.overlayMessage = null;
    }

    /**
     * Lets every pending timer and banner run out before leaving, so nothing carries into the next
     * test.
     */
    @AfterEach
    void leaveServer() {
        client.method_1507(null);
        // 501 ticks outlast the longest idle wait the tests use, the 500 ticks after a trade
        // repeated 27 times.
        Launcher.tick(501);
        // Some tests disconnect themselves; the disconnect only runs while a world is loaded.
        if (client.field_1687 != null) Launcher.disconnect();
    }

    static List<String> chat() {
        // Lines come in visibleMessages order, newest first, turned back into plain strings.
        return client.field_1705.method_1743().visibleMessages.stream().map(line -> class_5481.asString(line.comp_896())).toList();
    }

    static List<String> drawn(class_332 context) {
        return context.texts;
    }

    /**
     * One frame of the open screen, which must have one background only.
     */
    static List<String> drawScreen() {
        class_332 context = new class_332(854, 480);
        client.field_1755.method_25394(context, 0, 0, 0);
        // Every drawn screen is checked for exactly one background in the frame.
        assertEquals(1, context.backgrounds);
        return drawn(context);
    }

    /**
     * Matches the label exactly and throws when no button has it.
     */
    static class_4185 button(String label) {
        return client.field_1755.method_25396().stream()
                .filter(child -> child instanceof class_4185 b && b.method_25369().getString().equals(label))
                .map(class_4185.class::cast).findFirst().orElseThrow();
    }

    static void click(String label) {
        class_4185 target = button(label);
        // Clicks one pixel inside the button's top-left corner with mouse button 0.
        client.field_1755.method_25402(target.method_46426() + 1, target.method_46427() + 1, 0);
    }

    static <T> T child(Class<T> type) {
        return client.field_1755.method_25396().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    static String configFile(String path) throws IOException {
        // Paths are relative to config/oracle, e.g. "server_<name>.json" or
        // "dictionaries/<name>.json".
        return Files.readString(Path.of("config/oracle", path));
    }

    /**
     * Registers Sharpness in the current world's enchantment registry.
     */
    static class_6880<class_1887> sharpness() {
        class_2378<class_1887> registry = client.field_1687.method_30349().method_30530(class_7924.field_41265);
        // Returns the registry's handle for the new entry, which the tests use as the key of
        // enchantment maps.
        return registry.method_47983(class_2378.method_10230(registry, class_2960.method_60655("minecraft", "sharpness"), new class_1887()));
    }
}
