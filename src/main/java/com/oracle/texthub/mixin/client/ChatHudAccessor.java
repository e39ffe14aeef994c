/*
 * Mixin accessor exposing the chat HUD's private visibleMessages list and scrolledLines offset,
 * which ChatHudClickMixin uses to map a click to one rendered chat line.
 */
package com.oracle.texthub.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public interface ChatHudAccessor {
    @Accessor("visibleMessages")
    List<class_303.class_7590> getVisibleMessages();

    @Accessor("scrolledLines")
    int getScrolledLines();
}
