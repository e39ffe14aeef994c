// Stand-in for the host that starts the mod: Fabric Loader's part (create and call the entrypoints
// that fabric.mod.json names, and run the mod's mixin handlers where Mixin would weave them) and
// the game's part (reload the client resources, join a server, deliver chat lines and commands,
// tick the client, render the HUD and disconnect). Every line typed on standard input is one chat
// line from the server, or a command when it starts with "/".
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Launcher {
    private static final Map<String, List<Method>> HANDLERS = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start();
        join(args.length > 0 ? args[0] : "localhost");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            input(line);
        }
        disconnect();
    }

    /**
     * Calls the main and client entrypoints, then reloads the client resources.
     */
    public static void start() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        ResourceManagerHelper.get(class_3264.field_14188).reload(new class_3300());
    }

    /**
     * Sets the world, the player and the server entry, then fires JOIN. The game ticks once in
     * the new world before any chat line arrives.
     */
    public static void join(String address) {
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
        client.serverEntry = new class_642(address);
        client.networkHandler = new class_634(new class_2535(InetSocketAddress.createUnresolved(address, 25565)));
        // The packet sender is null here, unlike Fabric, which always passes one, so a listener
        // must not send through it.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, null, client);
        tick(1);
    }

    /**
     * One line of input, then 20 ticks and one HUD frame.
     */
    public static void input(String line) {
        if (line.startsWith("/")) {
            class_310.method_1551().method_1562().method_45730(line.substring(1));
        } else {
            deliver(line);
        }
        tick(20);
        render().texts.forEach(text -> System.out.println("[HUD] " + text));
    }

    /**
     * A chat line from the server: the GAME listeners first, then the chat HUD's addMessage with
     * the handlers injected at its head.
     */
    public static void deliver(String line) {
        class_2561 message = class_2561.method_43470(line);
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(message, false);
        if (!inject("addMessage(Lnet/minecraft/text/Text;)V", message)) {
            class_310.method_1551().field_1705.method_1743().method_1812(message);
        }
    }

    /**
     * Each tick advances the world's time by one and fires END_CLIENT_TICK.
     */
    public static void tick(int ticks) {
        class_310 client = class_310.method_1551();
        for (int i = 0; i < ticks; i++) {
            if (client.field_1687 != null) client.field_1687.setTime(client.field_1687.method_8510() + 1);
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    public static class_332 render() {
        class_310 client = class_310.method_1551();
        class_332 context = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
        // The tick counter is null here, unlike Fabric, which always passes the game's counter.
        HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        return context;
    }

    /**
     * Fires DISCONNECT, then leaves the world.
     */
    public static void disconnect() {
        class_310 client = class_310.method_1551();
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.networkHandler, client);
        client.field_1687 = null;
        client.field_1724 = null;
        client.serverEntry = null;
        client.networkHandler = null;
    }

    /**
     * Runs, as Mixin would, each handler that the mods' client mixins inject at the head of the
     * given method, and answers whether one cancelled the method.
     */
    public static boolean inject(String method, Object... args) {
        try {
            for (Method handler : HANDLERS.computeIfAbsent(method, Launcher::handlers)) {
                CallbackInfo callback = new CallbackInfo(handler.getName(), handler.getAnnotation(Inject.class).cancellable());
                Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                handlerArgs[args.length] = callback;
                // Each call runs the handler on a new instance of its mixin class, unlike Mixin,
                // which merges handlers into the target so that this is the target object.
                handler.invoke(handler.getDeclaringClass().getDeclaredConstructor().newInstance(), handlerArgs);
                if (callback.isCancelled()) return true;
            }
            return false;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The @Inject handlers for a method in the concrete classes of every mod's mixin configs.
     */
    private static List<Method> handlers(String method) {
        List<Method> handlers = new ArrayList<>();
        try {
            for (JsonObject mod : FabricLoader.getInstance().mods()) {
                if (!mod.has("mixins")) continue;
                for (JsonElement configName : mod.getAsJsonArray("mixins")) {
                    JsonObject config;
                    try (Reader reader = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream(configName.getAsString()), StandardCharsets.UTF_8)) {
                        config = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                    for (JsonElement name : config.getAsJsonArray("client")) {
                        Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                        if (mixin.isInterface() || Modifier.isAbstract(mixin.getModifiers())) continue;
                        for (Method handler : mixin.getDeclaredMethods()) {
                            Inject inject = handler.getAnnotation(Inject.class);
                            // A handler matches only when one of its method strings equals this
                            // exact text; Mixin also matches a bare method name without a
                            // descriptor.
                            if (inject == null || !Arrays.asList(inject.method()).contains(method)) continue;
                            handler.setAccessible(true);
                            handlers.add(handler);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
        return handlers;
    }
}
