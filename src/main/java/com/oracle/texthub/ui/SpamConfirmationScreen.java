/*
 * Offers ways to block a chat message as spam: block the exact cleaned text, or block a pattern in
 * which numbers and time words become placeholders. It can also open an editor on the text, show
 * the list, or cancel. Init works out the cleaned text and the pattern, then builds the buttons.
 * Render shows the original message and, when one exists, the pattern. Both block actions add an
 * entry to the manual filter, show a notification and return to the parent screen.
 */
package com.oracle.texthub.ui;

import com.oracle.texthub.antispam.manual.ManualSpamFilter;
import com.oracle.texthub.hud.NotificationManager;
import com.oracle.texthub.services.TimeNameResolver;

import java.util.List;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public class SpamConfirmationScreen extends class_437 {

    private final class_437 parent;
    private final class_2561 message;
    /**
     * Stays null unless the message holds a number or a time word. It is set in init together with
     * the two flags below.
     */
    private String patternMessage;
    private boolean hasNumericContent;
    private boolean hasTimeContent;

    /**
     * Matches a run of digits, commas, dots and dollar signs that holds at least one digit and has
     * no letter, digit, underscore, dot or hyphen right before or after it. "costs $1,500 now"
     * yields $1,500, while abc123 and v2 yield nothing.
     */
    private static final Pattern ISOLATED_NUMBER_PATTERN = Pattern.compile("(?<![a-zA-Z0-9_.-])([0-9,.$]*\\d[0-9,.$]*)(?![a-zA-Z0-9_.-])");

    private Pattern isolatedTimePattern;

    public SpamConfirmationScreen(class_437 parent, class_2561 message) {
        super(class_2561.method_43471("screen.oracleth.spam_confirmation.title"));
        this.parent = parent;
        this.message = message;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // If the cleaning call returns null, the raw string is used instead. The text is then
        // trimmed, so every check and both block actions work on the same text.
        String tempCleanMessage = class_124.method_539(this.message.getString());
        if (tempCleanMessage == null) {
            tempCleanMessage = this.message.getString();
        }

        final String finalCleanMessage = tempCleanMessage.trim();

        this.hasNumericContent = ISOLATED_NUMBER_PATTERN.matcher(finalCleanMessage).find();

        // Time words come from the client's language code. They are wrapped in the same boundary
        // rules as numbers and matched without regard to case.
        String langCode = this.field_22787.method_1526().method_4669();
        String timeUnitKeywordsRegex = TimeNameResolver.getTimeUnitRegex(langCode);

        this.isolatedTimePattern = Pattern.compile("(?<![a-zA-Z0-9_.-])" + timeUnitKeywordsRegex + "(?![a-zA-Z0-9_.-])", Pattern.CASE_INSENSITIVE);
        this.hasTimeContent = isolatedTimePattern.matcher(finalCleanMessage).find();

        this.patternMessage = null;
        if (hasNumericContent || hasTimeContent) {
            // Numbers are replaced before time words. For "Wait 5 minutes", if the time regex
            // matches minutes, the pattern becomes "Wait #number# #time#".
            String tempPattern = finalCleanMessage;
            if (hasNumericContent) {
                tempPattern = ISOLATED_NUMBER_PATTERN.matcher(tempPattern).replaceAll("#number#");
            }
            if (hasTimeContent) {
                tempPattern = isolatedTimePattern.matcher(tempPattern).replaceAll("#time#");
            }
            this.patternMessage = tempPattern;
        }

        final int centerX = this.field_22789 / 2;
        final int btnW = 220;
        final int btnH = 20;
        final int btnSpacing = 4;
        final int bottomMargin = 8;

        // Buttons are stacked upward from the bottom, each 24 pixels above the last. Cancel is
        // lowest, then view list, advanced editor and block pattern, with block exact on top.
        int currentBtnY = this.field_22790 - btnH - bottomMargin;

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.oracleth.spam_confirmation.button.cancel"),
                button -> this.field_22787.method_1507(this.parent)
        ).method_46434(centerX - btnW / 2, currentBtnY, btnW, btnH).method_46431());
        currentBtnY -= (btnH + btnSpacing);

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.oracleth.spam_confirmation.button.view_list"),
                button -> this.field_22787.method_1507(new SpamListScreen(this))
        ).method_46434(centerX - btnW / 2, currentBtnY, btnW, btnH).method_46431());
        currentBtnY -= (btnH + btnSpacing);

        // The editor is given the cleaned text, not the pattern.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.oracleth.spam_confirmation.button.advanced_editor"),
                button -> this.field_22787.method_1507(new SpamEditScreen(this, finalCleanMessage))
        ).method_46434(centerX - btnW / 2, currentBtnY, btnW, btnH).method_46431());
        currentBtnY -= (btnH + btnSpacing);

        class_4185 blockPatternBtn = class_4185.method_46430(
                class_2561.method_43471("screen.oracleth.spam_confirmation.button.block_pattern"),
                button -> {
                    if (this.patternMessage != null) {
                        ManualSpamFilter.addEntry(this.patternMessage);
                        NotificationManager.show(class_2561.method_43471("screen.oracleth.notification.spam_added.title"), this.patternMessage);
                        this.field_22787.method_1507(this.parent);
                    }
                }
        ).method_46434(centerX - btnW / 2, currentBtnY, btnW, btnH).method_46431();
        // The flag follows whether a pattern was built. The click handler also does nothing while
        // patternMessage is null.
        blockPatternBtn.field_22763 = hasNumericContent || hasTimeContent;
        this.method_37063(blockPatternBtn);
        currentBtnY -= (btnH + btnSpacing);

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.oracleth.spam_confirmation.button.block_exact"),
                button -> {
                    // Blocks the cleaned, trimmed text, not the styled message shown on screen.
                    ManualSpamFilter.addEntry(finalCleanMessage);
                    NotificationManager.show(class_2561.method_43471("screen.oracleth.notification.spam_added.title"), finalCleanMessage);
                    this.field_22787.method_1507(this.parent);
                }
        ).method_46434(centerX - btnW / 2, currentBtnY, btnW, btnH).method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        super.method_25394(guiGraphics, mouseX, mouseY, delta);

        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);

        // Content starts 85 pixels above the vertical centre and wraps inside 50-pixel side
        // margins.
        int y = this.field_22790 / 2 - 85;
        int wrapWidth = this.field_22789 - 100;
        int wrapStartX = 50;

        class_2561 exactHeader = class_2561.method_43471("screen.oracleth.spam_confirmation.header.exact")
                .method_27661()
                .method_10852(class_2561.method_43471("screen.oracleth.spam_confirmation.tooltip.exact").method_27661().method_27692(class_124.field_1080));
        guiGraphics.method_27535(this.field_22793, exactHeader, wrapStartX, y, class_124.field_1054.method_532());
        y += this.field_22793.field_2000 + 2;

        // The styled message is shown, not the cleaned text. Its lines step by the font height
        // alone, with no extra gap, unlike the headers.
        List<class_5481> originalLines = this.field_22793.method_1728(this.message, wrapWidth);
        for (class_5481 line : originalLines) {
            guiGraphics.method_35720(this.field_22793, line, wrapStartX, y, 0xFFFFFF);
            y += this.field_22793.field_2000;
        }

        y += 12;

        // This uses the same flags as init, so patternMessage is non-null whenever this section is
        // drawn.
        if (hasNumericContent || hasTimeContent) {
            class_2561 patternHeader = class_2561.method_43471("screen.oracleth.spam_confirmation.header.pattern")
                    .method_27661()
                    .method_10852(class_2561.method_43471("screen.oracleth.spam_confirmation.tooltip.pattern").method_27661().method_27692(class_124.field_1080));
            guiGraphics.method_27535(this.field_22793, patternHeader, wrapStartX, y, class_124.field_1054.method_532());
            y += this.field_22793.field_2000 + 2;

            class_2561 patternMessageText = class_2561.method_43470(patternMessage);
            List<class_5481> patternLines = this.field_22793.method_1728(patternMessageText, wrapWidth);
            for (class_5481 line : patternLines) {
                guiGraphics.method_35720(this.field_22793, line, wrapStartX, y, 0xFFFFFF);
                y += this.field_22793.field_2000;
            }
        }
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }
}
