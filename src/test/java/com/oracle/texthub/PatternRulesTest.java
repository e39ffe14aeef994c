/*
 * Checks the chat rules by name: each sample line matches its own rule and no other, with its
 * captured groups in order. A rule written in more than one language remembers the language that
 * matched first and tries it first afterwards. The second test swaps in a temporary rules file
 * through a one-method resource manager and reloads with an empty one when done.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.texthub.config.OracleConfig;
import com.oracle.texthub.services.patterns.MatchResult;
import com.oracle.texthub.services.patterns.PatternManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.junit.jupiter.api.Test;

class PatternRulesTest extends ModTestBase {

    /**
     * Rule, sample line, then the groups in the order the code reads them.
     */
    private static final String[][] SAMPLES = {
        {"cs_self_buy", "You bought 2 Enchanted Book from Steve for $1,250.50", "2", "Enchanted Book", "Steve", "$1,250.50"},
        {"cs_self_sell", "You sold 64 Diamond to Steve for $30", "64", "Diamond", "Steve", "$30"},
        {"cs_other_buy", "Alex bought 3 Tipped Arrow from you for $4.50", "Alex", "3", "Tipped Arrow", "$4.50"},
        {"cs_other_sell", "Alex sold 1 Potion to you for $2", "Alex", "1", "Potion", "$2"},
        {"cs_out_of_stock", "This shop is out of stock."},
        {"cs_out_of_stock_dynamic", "Your $5 shop of 16 Oak Log is out of stock", "$5", "16", "Oak Log"},
        {"cs_no_space", "You don't have enough space in your inventory."},
        {"cs_chest_full", "This shop's chest is full."},
        {"cs_chest_full_dynamic", "Your $1,000 shop of 16 Oak Log has a full chest", "$1,000", "16", "Oak Log"},
        {"cs_no_permission", "You don't have permission to use this shop."},
        {"cs_self_trade_denied", "You can't trade with your own shop."},
        {"cs_creative_trade_denied", "You can't trade with shops in creative mode."},
        {"cs_not_enough_money", "You don't have enough money."},
        {"cs_owner_not_enough_money", "The shop owner doesn't have enough money."},
        {"cs_autofill_no_item", "Hold the item you want to fill the shop with."},
        {"cs_shop_created", "Shop successfully created."},
        {"cs_sign_created", "Shop sign successfully created."},
        {"cs_generic_no_permission", "You don't have permission to do that."},
        {"cs_storage_no_permission", "You don't have permission to open this shop's storage."},
        {"cs_chest_not_found", "Couldn't find a chest for this shop."},
        {"cs_not_enough_items", "You don't have enough items to sell."},
        {"cs_cannot_buy_here", "You can't buy from this shop."},
        {"cs_cannot_sell_here", "You can't sell to this shop."},
        {"iteminfo_header", "Item Information:"},
        {"iteminfo_fullname", "Full name: Enchanted Book", "Enchanted Book"},
        {"iteminfo_shopsign", "Shop sign: EnchantedBook", "EnchantedBook"},
    };

    @Test
    void eachSampleLineMatchesItsOwnRuleAloneWithItsGroups() {
        // 26 rows against 26 rules make 676 checks; rule == sample compares array references, so
        // only a row's own rule may match.
        for (String[] sample : SAMPLES) {
            for (String[] rule : SAMPLES) {
                Optional<MatchResult> match = PatternManager.findMatch(sample[1], List.of(rule[0]));
                assertEquals(rule == sample, match.isPresent(), rule[0] + " on: " + sample[1]);
            }
            // Rows without captures, such as the header line, expect an empty list.
            List<String> groups = PatternManager.findMatch(sample[1], List.of(sample[0])).orElseThrow().groups();
            // E.g. cs_other_buy yields Alex, 3, Tipped Arrow, $4.50, with the player before the
            // count.
            assertEquals(Arrays.asList(sample).subList(2, sample.length), groups, sample[0]);
        }
    }

    @Test
    void theFirstMatchedLanguageIsSavedAndTriedFirst() throws Exception {
        // Both languages match "hola 5" but capture different text, "5" for es_es and "hola" for
        // en_us; the doubled escapes reach the regex as \d.
        Path rules = Files.writeString(Files.createTempFile("patterns", ".json"),
                "{\"rules\": {\"greeting\": {\"es_es\": \"^hola (\\\\d+)$\", \"en_us\": \"^(hola) \\\\d+$\"}}}");
        class_3298 resource = new class_3298(rules.toUri().toURL());
        OracleConfig config = OracleConfig.getInstance();
        // No saved language, so the first match decides which one is stored.
        config.cs_lang = null;
        // The resource manager returns the same file for any id asked for.
        PatternManager.loadPatterns(new class_3300() {
            @Override
            public Optional<class_3298> method_14486(class_2960 id) {
                return Optional.of(resource);
            }
        });
        try {
            PatternManager.findMatch("hola 5", List.of("greeting"));
            // Which language gets saved is left open here; the check is only that it reaches the
            // server's file.
            String saved = config.cs_lang;
            assertTrue(configFile("server_" + server + ".json").contains("\"cs_lang\": \"" + saved + "\""));

            config.cs_lang = "es_es";
            // The saved language is tried first, so its own groups come back.
            assertEquals(List.of("5"), PatternManager.findMatch("hola 5", List.of("greeting")).orElseThrow().groups());
            config.cs_lang = "en_us";
            assertEquals(List.of("hola"), PatternManager.findMatch("hola 5", List.of("greeting")).orElseThrow().groups());
            // A match in the preferred language leaves the saved choice unchanged.
            assertEquals("en_us", config.cs_lang);
        } finally {
            // Reloads through the helper with an empty resource manager, even when a check fails.
            ResourceManagerHelper.get(class_3264.field_14188).reload(new class_3300());
        }
    }
}
