/*
 * Exposes the chat HUD's visible message list and its scroll offset, so a click can be mapped to a
 * chat row.
 */
package com.oracle.texthub.mixin;

import java.util.List;

import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin Accesor para la clase ChatHud.
 */
@Mixin(class_338.class)
public interface ChatHudAccessor {

    @Accessor("visibleMessages")
    List<class_303> getVisibleMessages();

    @Accessor("scrolledLines")
    int getScrolledLines();
}
