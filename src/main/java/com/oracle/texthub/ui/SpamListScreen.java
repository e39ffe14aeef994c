/*
 * Lists the manual spam filter's patterns with a search box that narrows them by case-insensitive
 * substring, plus Remove, Edit and Done buttons along the bottom. Initialisation loads the
 * patterns into allPatterns, builds the widgets and then calls onSearch to fill the list. Each
 * search clears the selection and disables Remove and Edit, and the list's selection override
 * turns both back on once a row is picked. Remove deletes the pattern from ManualSpamFilter,
 * reloads the list and re-applies the current query. Edit opens SpamEditScreen for the selected
 * pattern, and Done returns to the parent.
 */
package com.oracle.texthub.ui;

import com.oracle.texthub.antispam.manual.ManualSpamFilter;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class SpamListScreen extends class_437 {

    private final class_437 parent;
    private SpamEntryListWidget listWidget;
    private class_342 searchField;
    private class_4185 removeButton;
    private class_4185 editButton;

    private List<String> allPatterns;

    public SpamListScreen(class_437 parent) {
        super(class_2561.method_43471("screen.oracleth.spam_list.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The pattern list is fetched on each initialisation and again after every removal, so the
        // rows follow the filter's current contents.
        allPatterns = ManualSpamFilter.getCurrentSpamList();

        // Search box
        searchField = new class_342(field_22793, field_22789 / 2 - 100, 22, 200, 20,
                class_2561.method_43471("screen.oracleth.spam_list.search_placeholder"));
        searchField.method_1863(this::onSearch);
        method_37063(searchField);

        // The list starts at 52, below the 20-high search box at 22. If height and top are as
        // named, it spans height minus 88 rows, so it ends at height minus 36, 8 above the buttons
        // at height minus 28.
        listWidget = new SpamEntryListWidget(field_22789, field_22790 - 88, 52);
        method_37063(listWidget);

        // Bottom Buttons
        int removeButtonWidth = 100;
        int editButtonWidth = 100;
        int doneButtonWidth = 150;
        int buttonSpacing = 4;
        // Three buttons with two 4-pixel gaps: 100 + 100 + 150 + 8 = 358.
        int totalButtonsWidth = removeButtonWidth + editButtonWidth + doneButtonWidth + buttonSpacing * 2;

        // This centres the row. For a width of 400, startX = (400 - 358) / 2 = 21, so Edit sits at
        // 125, Done at 229, and the row ends at 379.
        int startX = (field_22789 - totalButtonsWidth) / 2;
        int buttonY = field_22790 - 28;
        int buttonHeight = 20;

        // Remove Button
        removeButton = class_4185.method_46430(class_2561.method_43471("screen.oracleth.spam_list.button.remove"), button -> {
            SpamEntryListWidget.SpamEntry selected = (SpamEntryListWidget.SpamEntry) listWidget.method_25334();
            if (selected != null) {
                ManualSpamFilter.removeEntry(selected.getPattern());
                allPatterns = ManualSpamFilter.getCurrentSpamList();
                // Re-running the current query keeps the list filtered after the entry disappears.
                // It also clears the selection, so Remove cannot act twice on a stale row.
                onSearch(searchField.method_1882());
            }
        }).method_46434(startX, buttonY, removeButtonWidth, buttonHeight).method_46431();
        // Remove starts with this flag false and only the list's selection override sets it true.
        removeButton.field_22763 = false;
        method_37063(removeButton);

        // Edit Button
        int currentX = startX + removeButtonWidth + buttonSpacing;
        editButton = class_4185.method_46430(class_2561.method_43471("screen.oracleth.spam_list.button.edit"), button -> {
            SpamEntryListWidget.SpamEntry selected = (SpamEntryListWidget.SpamEntry) listWidget.method_25334();
            if (selected != null) {
                field_22787.method_1507(new SpamEditScreen(this, selected.getPattern()));
            }
        }).method_46434(currentX, buttonY, editButtonWidth, buttonHeight).method_46431();
        editButton.field_22763 = false;
        method_37063(editButton);

        // Done Button
        currentX += editButtonWidth + buttonSpacing;
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.oracleth.spam_list.button.done"), button ->
                method_25419()
        ).method_46434(currentX, buttonY, doneButtonWidth, buttonHeight).method_46431());

        // This first fill must come after both buttons exist, because onSearch writes to
        // removeButton and editButton.
        onSearch(searchField.method_1882());
    }

    private void onSearch(String query) {
        listWidget.filter(query, allPatterns);
        // The rows were just rebuilt as new entry objects, so any earlier selection no longer
        // refers to a shown row.
        listWidget.method_25313(null);
        removeButton.field_22763 = false;
        editButton.field_22763 = false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base render draws the background, then every child (search box, list, buttons); the
        // title goes over them.
        super.method_25394(context, mouseX, mouseY, delta);

        // The title is centred at half the screen width, 8 pixels from the top, in white.
        context.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFF);
    }

    public void method_25419() {
        // The Done button also goes through here, so both ways of leaving return to the same
        // parent screen.
        field_22787.method_1507(parent);
    }

    @Environment(EnvType.CLIENT)
    private class SpamEntryListWidget extends class_350<SpamEntryListWidget.SpamEntry> {
        public SpamEntryListWidget(int width, int height, int top) {
            super(SpamListScreen.this.field_22787, width, height, top, 20);
        }

        public int method_25322() {
            return field_22758 - 10;
        }

        /**
         * An empty query shows every pattern. Otherwise both sides are lowercased with the default
         * locale, so "Buy" matches "buy gold" and "BUY NOW".
         */
        public void filter(String query, List<String> allPatterns) {
            this.method_25339();

            List<String> filteredPatterns;
            if (query.isEmpty()) {
                filteredPatterns = allPatterns;
            } else {
                String lowerCaseQuery = query.toLowerCase();
                filteredPatterns = allPatterns.stream()
                        .filter(p -> p.toLowerCase().contains(lowerCaseQuery))
                        .toList();
            }

            filteredPatterns.forEach(p -> this.method_25321(new SpamEntry(p)));
        }

        @Override
        public void method_25313(SpamEntry entry) {
            super.method_25313(entry);
            // A null entry disables both buttons, which is how clearing the selection in onSearch
            // turns them off.
            boolean isSelected = (entry != null);
            SpamListScreen.this.removeButton.field_22763 = isSelected;
            SpamListScreen.this.editButton.field_22763 = isSelected;
        }

        /**
         * With a row selected, the narration reads that pattern through "narrator.select". With
         * nothing selected, it gives the selection hint instead.
         */
        protected void method_47399(class_6382 builder) {
            SpamEntry selected = this.method_25334();
            if (selected != null) {
                builder.method_37034(class_6381.field_33788, class_2561.method_43469("narrator.select", selected.getNarration()));
            } else {
                builder.method_37034(class_6381.field_33790, class_2561.method_43471("narrator.select.hint"));
            }
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        @Environment(EnvType.CLIENT)
        public class SpamEntry extends class_350.class_351<SpamEntry> {
            private final String pattern;

            public SpamEntry(String pattern) {
                this.pattern = pattern;
            }

            public String getPattern() {
                return this.pattern;
            }

            public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                context.method_27535(SpamListScreen.this.field_22793, class_2561.method_43470(this.pattern), x + 2, y + 1, 0xFFFFFF);
            }

            /**
             * A click with any mouse button selects the row and returns true.
             */
            public boolean method_25402(double mouseX, double mouseY, int button) {
                SpamEntryListWidget.this.method_25313(this);
                return true;
            }

            public class_2561 getNarration() {
                return class_2561.method_43470(this.pattern);
            }
        }
    }
}
