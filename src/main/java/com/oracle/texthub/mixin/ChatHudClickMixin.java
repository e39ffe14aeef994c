package com.oracle.texthub.mixin;

import com.oracle.texthub.config.OracleConfig;
import com.oracle.texthub.ui.SpamConfirmationScreen;

import net.minecraft.class_2585;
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

/**
 * Mixin para interceptar clics en el chat y transformarlos en diálogos de confirmación.
 */
@Mixin(class_338.class)
public abstract class ChatHudClickMixin {

    @Shadow @Final private class_310 field_2062;
    @Shadow public abstract boolean method_1819();
    @Shadow public abstract boolean method_23677();
    @Shadow public abstract int method_1813();
    @Shadow public abstract int method_1811();
    @Shadow public abstract double method_1814();

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void onMouseClicked(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        // Any failed check returns without touching cir, so the original click handling runs
        // unchanged.
        if (!OracleConfig.getInstance().spamSelectorEnabled || !class_437.method_25441() || !this.method_1819() || field_2062.field_1690.field_1842 || this.method_23677()) {
            return;
        }

        double relX = (mouseX - 2.0) / this.method_1814();
        // relY is measured upward from 40 units above method_4502(), so a larger mouseY gives a
        // smaller relY; both offsets are divided by the chat scale.
        double relY = (this.field_2062.method_22683().method_4502() - mouseY - 40.0) / this.method_1814();

        ChatHudAccessor accessor = (ChatHudAccessor) this;

        if (relX >= 0.0 && relY >= 0.0) {
            // Capping at the list size keeps the clickable area no taller than the stored lines.
            int visibleCount = Math.min(this.method_1813(), accessor.getVisibleMessages().size());
            if (relX <= this.method_1811()) {
                // Cada línea visible del chat ocupa 9 píxeles de alto
                if (relY < field_2062.field_1772.field_2000 * visibleCount) {
                    // Each row is 9 pixels tall. For example, relY = 20.5 gives lineOffset = 2, the
                    // third row up. With no scrolling, scrolledLineIndex = 0 is the bottom row.
                    int lineOffset = (int) (relY / field_2062.field_1772.field_2000);
                    int scrolledLineIndex = lineOffset + accessor.getScrolledLines();

                    // Scrolling can push scrolledLineIndex past the end of the list, so out-of-range
                    // rows are ignored.
                    if (scrolledLineIndex >= 0 && scrolledLineIndex < accessor.getVisibleMessages().size()) {
                        class_303 chatHudLine = accessor.getVisibleMessages().get(scrolledLineIndex);
                        if (chatHudLine.method_1412() instanceof class_5481 orderedText) {
                            StringBuilder sb = new StringBuilder();
                            // Style is dropped. Character.toChars turns supplementary code points
                            // into surrogate pairs.
                            orderedText.accept((index, style, codePoint) -> {
                                sb.append(Character.toChars(codePoint));
                                return true;
                            });
                            String message = sb.toString();

                            field_2062.method_1507(new SpamConfirmationScreen(null, new class_2585(message)));

                            // Setting a value on a cancellable inject skips the original method
                            // and reports the click as handled.
                            cir.setReturnValue(true);
                        }
                    }
                }
            }
        }
    }
}
