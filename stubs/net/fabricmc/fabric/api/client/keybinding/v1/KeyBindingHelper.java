// Stand-in for Fabric API's key binding helper: the binding joins the game's list of bindings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // A second binding with the same key silently replaces the first here, while Fabric throws
        // instead.
        class_304.field_1657.put(keyBinding.method_1431(), keyBinding);
        return keyBinding;
    }
}
