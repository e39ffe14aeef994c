// Stand-in for Minecraft's client (MinecraftClient): one instance, made on first call, with the
// HUD, window, options and the world, player and connection that the host sets.
package net.minecraft;

import java.io.File;
import java.util.Objects;

public class class_310 {
    private static class_310 instance;

    public final File field_1697 = new File(System.getProperty("user.dir"));
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    /**
     * Host side: the server joined and its connection, null while not connected.
     */
    public class_642 serverEntry;
    public class_634 networkHandler;

    private final class_1041 window = new class_1041();
    private final class_1076 languageManager = new class_1076();

    private class_310() {
        // Bootstrap: the game's items register themselves before anything looks them up.
        Objects.requireNonNull(class_1802.field_8598);
        this.field_1705 = new class_329(this);
    }

    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1076 method_1526() {
        return languageManager;
    }

    /**
     * Sets the screen and initialises it at the window's scaled size.
     */
    public void method_1507(class_437 screen) {
        // The old screen's removed() is not called, unlike Minecraft.
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /**
     * The host runs everything on one thread, so a task runs at once.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /**
     * No integrated server runs in the stand-in.
     */
    public boolean method_1496() {
        return false;
    }

    /**
     * Always null; Minecraft returns the integrated server during singleplayer.
     */
    public class_1132 method_1576() {
        return null;
    }
}
