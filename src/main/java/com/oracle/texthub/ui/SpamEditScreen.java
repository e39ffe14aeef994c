/*
 * Lets the user edit a spam filter entry in a text box placed below help text for the #number#,
 * #user#, #time# and #custom# placeholders. Init wraps the help text once, sizes the box to fill
 * the space between that text and the bottom buttons, and fills it with the starting entry. Render
 * redraws the help text with the same spacing. Save passes the starting entry and the edited text
 * to the manual filter, while cancel and close return to the parent screen.
 */
package com.oracle.texthub.ui;

import com.oracle.texthub.antispam.manual.ManualSpamFilter;
import com.oracle.texthub.hud.NotificationManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_7529;

@Environment(EnvType.CLIENT)
public class SpamEditScreen extends class_437 {

    private final class_437 parent;
    /**
     * The entry as first shown. Save passes it to updateEntry together with the edited text.
     */
    private final String originalPattern;
    private class_7529 patternField;
    /**
     * These are wrapped once in init and read by render, so both must agree on line counts and
     * gaps.
     */
    private List<class_5481> generalInstructions;
    private List<class_5481> numberInstructions;
    private List<class_5481> userInstructions;
    private List<class_5481> timeInstructions;
    private List<class_5481> customInstructions;

    public SpamEditScreen(class_437 parent, String originalPattern) {
        super(class_2561.method_43471("screen.oracleth.spam_edit.title"));
        this.parent = parent;
        this.originalPattern = originalPattern;
    }

    @Override
    protected void method_25426() {
        // Text wraps 20 pixels in from each side, matching the box's x and width.
        int wrapWidth = this.field_22789 - 40;
        this.generalInstructions = this.field_22793.method_1728(class_2561.method_43471("screen.oracleth.spam_edit.instructions.general"), wrapWidth);

        class_2561 numberWrapper = class_2561.method_43470("#number#").method_27692(class_124.field_1054);
        // The line reads: coloured token, translated prefix, the token again, translated suffix.
        // The three blocks below are built the same way.
        class_2561 numberText = numberWrapper.method_27661().method_10852(class_2561.method_43471("screen.oracleth.spam_edit.instructions.number.prefix")).method_10852(numberWrapper.method_27661()).method_10852(class_2561.method_43471("screen.oracleth.spam_edit.instructions.number.suffix"));
        this.numberInstructions = this.field_22793.method_1728(numberText, wrapWidth);

        class_2561 userWrapper = class_2561.method_43470("#user#").method_27692(class_124.field_1054);
        class_2561 userText = userWrapper.method_27661().method_10852(class_2561.method_43471("screen.oracleth.spam_edit.instructions.user.prefix")).method_10852(userWrapper.method_27661()).method_10852(class_2561.method_43471("screen.oracleth.spam_edit.instructions.user.suffix"));
        this.userInstructions = this.field_22793.method_1728(userText, wrapWidth);

        class_2561 timeWrapper = class_2561.method_43470("#time#").method_27692(class_124.field_1054);
        class_2561 timeText = timeWrapper.method_27661().method_10852(class_2561.method_43471("screen.oracleth.spam_edit.instructions.time.prefix")).method_10852(timeWrapper.method_27661()).method_10852(class_2561.method_43471("screen.oracleth.spam_edit.instructions.time.suffix"));
        this.timeInstructions = this.field_22793.method_1728(timeText, wrapWidth);

        class_2561 customWrapper = class_2561.method_43470("#custom#").method_27692(class_124.field_1054);
        class_2561 customText = customWrapper.method_27661().method_10852(class_2561.method_43471("screen.oracleth.spam_edit.instructions.custom.prefix")).method_10852(customWrapper.method_27661()).method_10852(class_2561.method_43471("screen.oracleth.spam_edit.instructions.custom.suffix"));
        this.customInstructions = this.field_22793.method_1728(customText, wrapWidth);

        // Adds up the help text's height with the same gaps render uses, 15 pixels after each
        // block and 20 after the last, so the box starts just below the text.
        int yPos = 40;
        yPos += this.generalInstructions.size() * this.field_22793.field_2000 + 15;
        yPos += this.numberInstructions.size() * this.field_22793.field_2000 + 15;
        yPos += this.userInstructions.size() * this.field_22793.field_2000 + 15;
        yPos += this.timeInstructions.size() * this.field_22793.field_2000 + 15;
        yPos += this.customInstructions.size() * this.field_22793.field_2000 + 20;
        final int btnH = 20;
        final int bottomMargin = 8;
        final int btnY = this.field_22790 - btnH - bottomMargin;
        final int fieldX = 20;
        final int fieldWidth = this.field_22789 - 40;
        // With a 9-pixel font, two general lines and one line for each other block, yPos is 40 +
        // 33 + 24 + 24 + 24 + 29 = 174. At a height of 240 the buttons sit at 212, so the box gets
        // 212 - 174 - 8 = 30 pixels.
        final int fieldHeight = btnY - yPos - 8;
        this.patternField = new class_7529(this.field_22793, fieldX, yPos, fieldWidth, fieldHeight, class_2561.method_43473(), class_2561.method_43473());
        // Fills the box with the starting entry so the user edits it rather than typing it again.
        this.patternField.method_44400(this.originalPattern);
        this.method_37063(this.patternField);
        // Save and cancel are each 100 pixels wide, with a 4-pixel gap between them centred on the
        // screen, on the bottom row.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.oracleth.spam_edit.button.save"), button -> {
                    // The edited text is passed along whether or not it changed.
                    String newPattern = this.patternField.method_44405();
                    ManualSpamFilter.updateEntry(this.originalPattern, newPattern);
                    // When opened from the confirmation screen, saving shows the added notice and
                    // opens no screen at all. From any other parent, it just goes back.
                    if (this.parent instanceof SpamConfirmationScreen) {
                        NotificationManager.show(class_2561.method_43471("screen.oracleth.notification.spam_added.title"), newPattern);
                        this.field_22787.method_1507(null);
                    } else {
                        this.field_22787.method_1507(this.parent);
                    }
                }
        ).method_46434(this.field_22789 / 2 - 102, btnY, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.oracleth.spam_edit.button.cancel"),
                button -> this.method_25419()
        ).method_46434(this.field_22789 / 2 + 2, btnY, 100, 20).method_46431());
        this.method_48265(this.patternField);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);

        // This must use the same starting y, line step and gaps as the yPos sum in init, or the
        // help text will overlap the box.
        int y = 40;
        int startX = 20;

        for (class_5481 line : this.generalInstructions) {
            guiGraphics.method_35720(this.field_22793, line, startX, y, 0xFFFFFF);
            y += this.field_22793.field_2000;
        }
        y += 15;

        for (class_5481 line : this.numberInstructions) {
            guiGraphics.method_35720(this.field_22793, line, startX, y, 0xFFFFFF);
            y += this.field_22793.field_2000;
        }
        y += 15;

        for (class_5481 line : this.userInstructions) {
            guiGraphics.method_35720(this.field_22793, line, startX, y, 0xFFFFFF);
            y += this.field_22793.field_2000;
        }
        y += 15;

        for (class_5481 line : this.timeInstructions) {
            guiGraphics.method_35720(this.field_22793, line, startX, y, 0xFFFFFF);
            y += this.field_22793.field_2000;
        }
        y += 15;

        for (class_5481 line : this.customInstructions) {
            guiGraphics.method_35720(this.field_22793, line, startX, y, 0xFFFFFF);
            y += this.field_22793.field_2000;
        }
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }
}
