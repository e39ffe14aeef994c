/*
 * Shows a settings screen with three on/off options and a done button. Each option is wrapped
 * title and description text on the left with a toggle button on the right. Init loads the shared
 * config, lays out the rows and queues the wrapped text for render to draw. The toggles change the
 * config in memory only. Closing saves the config, unless loading failed, and returns to the
 * parent screen.
 */
package com.oracle.texthub.ui;

import com.oracle.texthub.config.OracleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public class OracleConfigScreen extends class_437 {

    private final class_437 parent;
    /**
     * Set in init. It stays null if getInstance threw, and close checks for that before saving.
     */
    private OracleConfig config;
    /**
     * Once this is set, init skips the option rows and render draws this text where they would be.
     */
    private class_2561 errorMessage = null;

    @Environment(EnvType.CLIENT)
    private record StaticText(List<class_5481> lines, int x, int y, int color) {
    }

    /**
     * Holds the text blocks queued by addOptionEntry. It is cleared at the start of init so that a
     * second init does not draw every block twice.
     */
    private final List<StaticText> staticTextsToRender = new ArrayList<>();

    public OracleConfigScreen(class_437 parent) {
        super(createTitleWithVersion());
        this.parent = parent;
    }

    /**
     * Appends " v" plus the mod's friendly version string as a separate grey part after the
     * translated title. If the mod container is not found, only a trailing space is appended.
     */
    private static class_2561 createTitleWithVersion() {
        String version = FabricLoader.getInstance()
                .getModContainer("oracleth")
                .map(modContainer -> modContainer.getMetadata().getVersion())
                .map(modVersion -> "v" + modVersion.getFriendlyString())
                .orElse("");

        return class_2561.method_43471("screen.oracleth.config.title")
                .method_27661()
                .method_10852(class_2561.method_43470(" " + version).method_27692(class_124.field_1080));
    }

    @Override
    protected void method_25426() {
        this.staticTextsToRender.clear();
        try {
            this.config = OracleConfig.getInstance();
            // A null instance is turned into an exception so that it follows the same error path
            // as a failing getInstance.
            if (this.config == null) {
                throw new IllegalStateException("OracleConfig.getInstance() devolvió null. El archivo de configuración podría estar corrupto o inaccesible.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.errorMessage = class_2561.method_43471("screen.oracleth.config.error.load");
        }

        if (this.errorMessage == null) {
            this.buildLayout();
        }

        // The done button is added even after a load error, so the screen can still be left. It
        // closes through method_25419, which does the saving.
        this.method_37063(
                class_4185
                        .method_46430(class_2561.method_43471("screen.oracleth.config.button.done"), button -> this.method_25419())
                        .method_46434(field_22789 / 2 - 100, field_22790 - 38, 200, 20)
                        .method_46431()
        );
    }

    private void buildLayout() {
        final int buttonWidth = 100;
        final int buttonHeight = 20;
        final int leftColumnWidth = 220;
        final int totalContentWidth = 340;
        // The text column, a 20-pixel gap and the 100-pixel buttons take 340 pixels, centred. At a
        // width of 400, text starts at x 30 and buttons at x 270, ending at 370.
        final int leftColumnX = (field_22789 - totalContentWidth) / 2;
        final int rightColumnX = leftColumnX + leftColumnWidth + 20;
        int currentY = field_22790 / 4;

        // Each row moves currentY down by its text height plus this spacing. The height returned
        // for the last row is not used.
        final int verticalSpacing = 20;

        // Opción 1: Protection HUD
        currentY += addOptionEntry(currentY, leftColumnX, rightColumnX, leftColumnWidth, buttonWidth, buttonHeight,
                "screen.oracleth.config.option.protection_hud",
                "screen.oracleth.config.tooltip.protection_hud",
                () -> this.config.protectionHudEnabled, val -> this.config.protectionHudEnabled = val) + verticalSpacing;

        // Opción 2: Spam Selector
        currentY += addOptionEntry(currentY, leftColumnX, rightColumnX, leftColumnWidth, buttonWidth, buttonHeight,
                "screen.oracleth.config.option.spam_selector",
                "screen.oracleth.config.tooltip.spam_selector",
                () -> this.config.spamSelectorEnabled, val -> this.config.spamSelectorEnabled = val) + verticalSpacing;

        // Opción 3: Shop Assist
        addOptionEntry(currentY, leftColumnX, rightColumnX, leftColumnWidth, buttonWidth, buttonHeight,
                "screen.oracleth.config.option.shop_assist",
                "screen.oracleth.config.tooltip.shop_assist",
                () -> this.config.shopAssistEnabled, val -> this.config.shopAssistEnabled = val);
    }

    /**
     * Wraps the title and the description to textWidth, queues both for drawing and adds a toggle
     * next to them.
     */
    private int addOptionEntry(int y, int textX, int buttonX, int textWidth, int buttonWidth, int buttonHeight,
                               String titleKey, String descKey, BooleanSupplier getter, Consumer<Boolean> setter) {
        // 1. Añadir texto del título
        class_2561 title = class_2561.method_43471(titleKey).method_27692(class_124.field_1068);
        List<class_5481> titleLines = this.field_22793.method_1728(title, textWidth);
        this.staticTextsToRender.add(new StaticText(titleLines, textX, y, 0xFFFFFF));
        // Each wrapped line takes the font's line height plus 2 pixels, the same step render uses
        // when drawing.
        int titleHeight = titleLines.size() * (this.field_22793.field_2000 + 2);

        // 2. Añadir texto de la descripción
        class_2561 description = class_2561.method_43471(descKey).method_27692(class_124.field_1080);
        List<class_5481> descriptionLines = this.field_22793.method_1728(description, textWidth);
        this.staticTextsToRender.add(new StaticText(descriptionLines, textX, y + titleHeight, 0xA0A0A0));
        int descHeight = descriptionLines.size() * (this.field_22793.field_2000 + 2);

        // 3. Centrar el botón verticalmente para que coincida con la altura total del bloque de texto
        int textBlockHeight = titleHeight + descHeight;
        // With a 9-pixel font, one title line (11) and two description lines (22) give 33, so the
        // 20-pixel button goes at y + 16 - 10 = y + 6.
        int buttonY = y + (textBlockHeight / 2) - (buttonHeight / 2);
        this.method_37063(createToggleButton(buttonX, buttonY, buttonWidth, buttonHeight, getter, setter));

        // 4. Devolver la altura total del bloque para que el llamador calcule el siguiente 'y'
        return textBlockHeight;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);

        if (this.errorMessage != null) {
            guiGraphics.method_27534(this.field_22793, this.errorMessage.method_27661().method_27692(class_124.field_1061), this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFFFFF);
        }

        // Draws each queued block line by line from its stored y, using the same step as the
        // heights computed in addOptionEntry.
        for (StaticText textBlock : this.staticTextsToRender) {
            int currentY = textBlock.y;
            for (class_5481 line : textBlock.lines) {
                guiGraphics.method_51430(this.field_22793, line, textBlock.x, currentY, textBlock.color, false);
                currentY += this.field_22793.field_2000 + 2;
            }
        }
    }

    @Override
    public void method_25419() {
        // Saving is skipped when loading failed, so nothing is written without a loaded instance.
        if (this.config != null && this.errorMessage == null) {
            this.config.save();
        }
        this.field_22787.method_1507(this.parent);
    }

    /**
     * The label comes from the getter when the button is created. Each click flips the current
     * value through the setter and relabels the button, and saving is left to close.
     */
    private class_4185 createToggleButton(int x, int y, int width, int height, BooleanSupplier getter, Consumer<Boolean> setter) {
        return class_4185.method_46430(getButtonStatusText(getter.getAsBoolean()), button -> {
            boolean newValue = !getter.getAsBoolean();
            setter.accept(newValue);
            button.method_25355(getButtonStatusText(newValue));
        }).method_46434(x, y, width, height).method_46431();
    }

    private class_2561 getButtonStatusText(boolean isEnabled) {
        return isEnabled
                ? class_2561.method_43471("screen.oracleth.config.status.enabled").method_27692(class_124.field_1060)
                : class_2561.method_43471("screen.oracleth.config.status.disabled").method_27692(class_124.field_1061);
    }
}
