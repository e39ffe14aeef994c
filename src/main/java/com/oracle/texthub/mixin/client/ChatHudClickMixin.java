/*
 * Intercepts chat clicks at the head of mouseClicked. When the spam selector setting is on and
 * several checks on the HUD and client pass, it converts the mouse position to a visible chat
 * line, rebuilds that line's text code point by code point, and opens a SpamConfirmationScreen for
 * it. A handled click returns true and cancels the original method, and any other click falls
 * through unchanged.
 */
package com.oracle.texthub.mixin.client;

import com.oracle.texthub.config.OracleConfig;
import com.oracle.texthub.ui.SpamConfirmationScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public abstract class ChatHudClickMixin {

    @Shadow @Final private class_310 field_2062;
    @Shadow public abstract boolean method_1819();
    @Shadow public abstract boolean method_23677();
    @Shadow public abstract int method_1813();
    @Shadow public abstract int method_1811();
    @Shadow public abstract double method_1814();
    @Shadow public abstract int method_44752();

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void onMouseClicked(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        // Any failing guard returns without touching cir, so the normal click handling runs as
        // usual.
        if (!OracleConfig.getInstance().spamSelectorEnabled || !class_437.method_25441() || !this.method_1819() || field_2062.field_1690.field_1842 || this.method_23677()) return;

        // Position relative to the chat area: 2 left, and counted upward from 40 above the bottom
        // edge given by method_4502(), divided by the chat scale. Height 480, mouseY 430 and scale
        // 1.0 give relY 10.
        double relX = (mouseX - 2.0) / this.method_1814();
        double relY = (field_2062.method_22683().method_4502() - mouseY - 40.0) / this.method_1814();

        // Usar el accesor para obtener los valores reales
        ChatHudAccessor accessor = (ChatHudAccessor) this;
        // Clicks left of or below the chat area give negative coordinates and are ignored.
        if (relX >= 0.0 && relY >= 0.0) {
            // Only lines actually displayed count: the smaller of method_1813() and the list size
            // bounds the clickable height.
            int visibleCount = Math.min(this.method_1813(), accessor.getVisibleMessages().size());
            if (relX <= this.method_1811() && relY < this.method_44752() * visibleCount) {
                // Truncation picks the line under the cursor: with a line height of 9 and relY 10,
                // lineOffset is 1, and a scroll of 3 then gives index 4.
                int lineOffset = (int)(relY / this.method_44752());
                int scrolledLineIndex = lineOffset + accessor.getScrolledLines();

                // Guards against the scroll offset pushing the index past the end of the list.
                if (scrolledLineIndex >= 0 && scrolledLineIndex < accessor.getVisibleMessages().size()) {
                    class_303.class_7590 visibleLine = accessor.getVisibleMessages().get(scrolledLineIndex);
                    class_5481 orderedText = visibleLine.comp_896();
                    if (orderedText != null) {
                        StringBuilder sb = new StringBuilder();
                        // The visitor returns true to keep going, so every code point is appended;
                        // style is dropped, so the rebuilt message is plain text.
                        orderedText.accept((index, style, codePoint) -> {
                            sb.append(Character.toChars(codePoint));
                            return true;
                        });
                        String content = sb.toString();
                        class_2561 message = class_2561.method_43470(content);
                        field_2062.method_1507(new SpamConfirmationScreen(null, message));
                        // On a cancellable injection, setting a return value also skips the rest
                        // of mouseClicked.
                        cir.setReturnValue(true);
                    }
                }
            }
        }
    }
}
