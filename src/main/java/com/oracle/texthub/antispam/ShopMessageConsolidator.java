/*
 * Turns shop chat messages into notifications and batched summaries. onGameMessage matches each
 * non-overlay game message against the cs_* rules and queues its text for blocking. It then either
 * shows a one-line notification or builds a TransactionKey; self buys and sells also update a
 * running action-bar aggregate, and every keyed message is counted into pendingTransactions.
 * onClientTick publishes each pending entry through ShopChatPublisher once no repeat has arrived
 * within its debounce window, and onDisconnect flushes all of them at once. init registers these
 * three handlers, which share the pending map and the action-bar state.
 */
package com.oracle.texthub.antispam;

import com.oracle.texthub.MainMod;
import com.oracle.texthub.config.OracleConfig;
import com.oracle.texthub.hud.NotificationManager;
import com.oracle.texthub.models.ActionBarInfo;
import com.oracle.texthub.models.ConsolidatedTransaction;
import com.oracle.texthub.models.TransactionKey;
import com.oracle.texthub.services.ShopActionBarManager;
import com.oracle.texthub.services.ShopChatPublisher;
import com.oracle.texthub.services.SpecialSelectShopItems;
import com.oracle.texthub.services.TransactionVerifier;
import com.oracle.texthub.services.patterns.MatchResult;
import com.oracle.texthub.services.patterns.PatternManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class ShopMessageConsolidator {

    /**
     * Captured once when the class loads; the parameter of the same name in onClientTick shadows
     * it.
     */
    private static final class_310 client = class_310.method_1551();

    /**
     * Rule names passed to PatternManager.findMatch, so only these rules can match here;
     * isShopMessage uses the same list.
     */
    private static final List<String> SHOP_RULE_NAMES = List.of(
        "cs_self_buy", "cs_self_sell", "cs_other_buy", "cs_other_sell",
        "cs_out_of_stock", "cs_out_of_stock_dynamic", "cs_no_space", "cs_chest_full",
        "cs_chest_full_dynamic", "cs_no_permission", "cs_self_trade_denied",
        "cs_creative_trade_denied", "cs_not_enough_money", "cs_owner_not_enough_money",
        "cs_autofill_no_item", "cs_shop_created", "cs_sign_created", "cs_generic_no_permission",
        "cs_storage_no_permission", "cs_chest_not_found", "cs_not_enough_items",
        "cs_cannot_buy_here", "cs_cannot_sell_here"
    );

    /**
     * Keyed by TransactionKey, so identical transactions merge into one entry that holds a count
     * and the tick it was last seen.
     */
    private static final Map<TransactionKey, ConsolidatedTransaction> pendingTransactions = new ConcurrentHashMap<>();
    /**
     * Aggregate for the latest self buy or sell; it is replaced when a different key arrives and
     * cleared when its key is published.
     */
    private static ActionBarInfo currentActionBarInfo = null;

    /**
     * Compared by reference on every tick to detect a world change.
     */
    private static class_638 lastWorld = null;

    /**
     * Ticks without a repeat before an entry is published; at the standard 20 ticks per second,
     * 100 ticks is 5 seconds.
     */
    private static final int CHAT_DEBOUNCE_TICKS = 100;
    /**
     * Entries whose count reaches 27 use the longer 500-tick window instead.
     */
    private static final int MASSIVE_SALE_THRESHOLD = 27;
    private static final int MASSIVE_SALE_DEBOUNCE_TICKS = 500;

    public static void init() {
        ClientReceiveMessageEvents.GAME.register(ShopMessageConsolidator::onGameMessage);
        ClientTickEvents.END_CLIENT_TICK.register(ShopMessageConsolidator::onClientTick);
        ClientPlayConnectionEvents.DISCONNECT.register(ShopMessageConsolidator::onDisconnect);
    }

    private static void onGameMessage(class_2561 message, boolean overlay) {
        // Skips when shop assist is off, for overlay messages, and when field_1687 is null,
        // because the handlers below read its tick.
        if (!OracleConfig.getInstance().shopAssistEnabled || overlay || client.field_1687 == null) {
            return;
        }

        String rawContent = message.getString();

        // Messages that match no rule return here untouched and are never queued for blocking.
        Optional<MatchResult> matchOptional = PatternManager.findMatch(rawContent, SHOP_RULE_NAMES);
        if (matchOptional.isEmpty()) {
            return;
        }

        // Queued before the switch, so notification-only rules and messages whose groups fail to
        // parse are queued too.
        MessageBlockerService.requestBlock(rawContent);

        MatchResult result = matchOptional.get();
        // Group order differs by rule: self rules parse group 0 as the number, other-player rules
        // parse group 1, and the dynamic rules pass an empty string as the last argument.
        List<String> groups = result.groups();
        TransactionKey key = null;
        boolean isSelfAction = false;

        try {
            switch (result.ruleName()) {
                case "cs_self_buy" -> {
                    isSelfAction = true;
                    // Arguments in order: the rule label, group 1, the integer from group 0, group
                    // 3, then group 2.
                    key = new TransactionKey("self_buy", groups.get(1), Integer.parseInt(groups.get(0)), groups.get(3), groups.get(2));
                }
                case "cs_self_sell" -> {
                    isSelfAction = true;
                    key = new TransactionKey("self_sell", groups.get(1), Integer.parseInt(groups.get(0)), groups.get(3), groups.get(2));
                }
                case "cs_other_buy" -> {
                    // Same argument slots as the self rules, but filled from groups 2, 1, 3 and 0.
                    key = new TransactionKey("other_buy", groups.get(2), Integer.parseInt(groups.get(1)), groups.get(3), groups.get(0));
                }
                case "cs_other_sell" -> {
                    key = new TransactionKey("other_sell", groups.get(2), Integer.parseInt(groups.get(1)), groups.get(3), groups.get(0));
                }
                // Fixed-text rules show a translated notification and return, so they never reach
                // the aggregation below.
                case "cs_out_of_stock" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.out_of_stock"), NotificationManager.SimpleNotificationStatus.NEGATIVE);
                    return;
                }
                case "cs_out_of_stock_dynamic" -> {
                    // Dynamic rules also become keys, so their repeats are batched like trades,
                    // but they skip the action bar.
                    key = new TransactionKey("out_of_stock_dynamic", groups.get(2), Integer.parseInt(groups.get(1)), groups.get(0), "");
                }
                case "cs_no_space" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.no_space"), NotificationManager.SimpleNotificationStatus.NEGATIVE);
                    return;
                }
                case "cs_chest_full" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.chest_full"), NotificationManager.SimpleNotificationStatus.NEGATIVE);
                    return;
                }
                case "cs_chest_full_dynamic" -> {
                    key = new TransactionKey("chest_full_dynamic", groups.get(2), Integer.parseInt(groups.get(1)), groups.get(0), "");
                }
                case "cs_no_permission" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.no_permission"), NotificationManager.SimpleNotificationStatus.NEGATIVE);
                    return;
                }
                case "cs_self_trade_denied" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.self_trade_denied"), NotificationManager.SimpleNotificationStatus.NEGATIVE);
                    return;
                }
                case "cs_creative_trade_denied" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.creative_trade_denied"), NotificationManager.SimpleNotificationStatus.NEGATIVE);
                    return;
                }
                case "cs_not_enough_money" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.not_enough_money"), NotificationManager.SimpleNotificationStatus.NEGATIVE);
                    return;
                }
                case "cs_owner_not_enough_money" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.owner_not_enough_money"), NotificationManager.SimpleNotificationStatus.NEGATIVE);
                    return;
                }
                case "cs_autofill_no_item" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.autofill_no_item"), NotificationManager.SimpleNotificationStatus.NEUTRAL);
                    return;
                }
                case "cs_shop_created" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.created"), NotificationManager.SimpleNotificationStatus.POSITIVE);
                    return;
                }
                case "cs_sign_created" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.sign_created"), NotificationManager.SimpleNotificationStatus.POSITIVE);
                    return;
                }
                case "cs_generic_no_permission" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.generic_no_permission"), NotificationManager.SimpleNotificationStatus.NEGATIVE);
                    return;
                }
                case "cs_storage_no_permission" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.storage_no_permission"), NotificationManager.SimpleNotificationStatus.NEGATIVE);
                    return;
                }
                case "cs_chest_not_found" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.chest_not_found"), NotificationManager.SimpleNotificationStatus.NEUTRAL);
                    return;
                }
                case "cs_not_enough_items" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.not_enough_items"), NotificationManager.SimpleNotificationStatus.NEUTRAL);
                    return;
                }
                case "cs_cannot_buy_here" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.cannot_buy_here"), NotificationManager.SimpleNotificationStatus.NEUTRAL);
                    return;
                }
                case "cs_cannot_sell_here" -> {
                    NotificationManager.simpleNotify(class_2561.method_43471("text.oracleth.shop.cannot_sell_here"), NotificationManager.SimpleNotificationStatus.NEUTRAL);
                    return;
                }
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // A non-numeric group or a rule with fewer groups than are read ends up here; the text
            // stays queued for blocking, but nothing is counted.
            MainMod.LOGGER.warn("[Oracle] Error al procesar grupos para la regla '{}': {}", result.ruleName(), e.getMessage());
            return;
        }

        // key stays null only when ruleName matched none of the cases above.
        if (key != null) {
            if (isSelfAction) {
                List<String> specialNames = SpecialSelectShopItems.getSpecialItemNames();
                // A plain substring test: any listed name appearing anywhere in the text triggers
                // the verifier.
                if (specialNames.stream().anyMatch(rawContent::contains)) {
                    TransactionVerifier.verifyTransactionIfPending(rawContent);
                }
                // Only self buys and sells reach the action bar; every keyed rule goes to the chat
                // summary.
                handleActionBarUpdate(key);
            }
            handleChatSummaryUpdate(key);
        }
    }

    private static void handleActionBarUpdate(TransactionKey key) {
        long currentTick = client.field_1687.method_8510();
        // If the key matches the one on the action bar, this adds one to the count plus this
        // message's quantity and price; any other key starts a fresh ActionBarInfo and drops the
        // old totals. Example: two self_buy messages in a row of 64 items at 10.0 raise
        // totalQuantity by 64 and totalPrice by 10.0 on the second one.
        if (currentActionBarInfo != null && currentActionBarInfo.key.equals(key)) {
            currentActionBarInfo.count++;
            currentActionBarInfo.totalQuantity += key.singleQuantity();
            currentActionBarInfo.totalPrice += key.getSinglePriceAsDouble();
            currentActionBarInfo.lastSeenTick = currentTick;
        } else {
            currentActionBarInfo = new ActionBarInfo(key, currentTick);
        }
        ShopActionBarManager.update(currentActionBarInfo);
    }

    private static void handleChatSummaryUpdate(TransactionKey key) {
        // compute runs atomically per key: an existing entry gets count + 1 and a refreshed tick,
        // and a missing one starts from the current tick, or from 0 when there is no world.
        pendingTransactions.compute(key, (k, v) -> {
            if (v != null && client.field_1687 != null) {
                v.count++;
                v.lastSeenTick = client.field_1687.method_8510();
                return v;
            }
            return new ConsolidatedTransaction(client.field_1687 != null ? client.field_1687.method_8510() : 0);
        });
    }

    private static void onClientTick(class_310 client) {
        // Tick counters differ between worlds, so on a change every pending entry's lastSeenTick
        // is moved to the new tick. Example: entries last seen at tick 50000 with a new world at
        // tick 200 would otherwise wait until 200 minus 50000 passes the window, about 50000
        // ticks. This runs even when shop assist is off.
        if (client.field_1687 != lastWorld) {
            if (!pendingTransactions.isEmpty()) {
                MainMod.LOGGER.info("[Oracle] World changed. Adjusting timers for {} pending transaction(s).", pendingTransactions.size());
                long currentTick = client.field_1687 != null ? client.field_1687.method_8510() : 0;
                pendingTransactions.values().forEach(transaction -> transaction.lastSeenTick = currentTick);
            }
            lastWorld = client.field_1687;
        }

        if (!OracleConfig.getInstance().shopAssistEnabled || client.field_1687 == null || pendingTransactions.isEmpty()) {
            return;
        }

        long currentTick = client.field_1687.method_8510();
        Iterator<Map.Entry<TransactionKey, ConsolidatedTransaction>> iterator = pendingTransactions.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<TransactionKey, ConsolidatedTransaction> entry = iterator.next();
            ConsolidatedTransaction ct = entry.getValue();

            // Example: count 3 with lastSeenTick 1000 publishes at tick 1101; a count of 27 or
            // more waits until tick 1501, because the comparison below is strictly greater.
            int debounceTime = (ct.count >= MASSIVE_SALE_THRESHOLD) ? MASSIVE_SALE_DEBOUNCE_TICKS : CHAT_DEBOUNCE_TICKS;

            if (currentTick - ct.lastSeenTick > debounceTime) {
                TransactionKey keyToPublish = entry.getKey();
                ShopChatPublisher.publish(keyToPublish, ct);

                // Clearing the aggregate for the published key makes the next identical trade
                // start new totals.
                if (currentActionBarInfo != null && currentActionBarInfo.key.equals(keyToPublish)) {
                    currentActionBarInfo = null;
                }

                // Removal through the iterator is allowed on this ConcurrentHashMap view, whose
                // iteration does not throw on concurrent updates.
                iterator.remove();
            }
        }
    }

    private static void onDisconnect(class_634 handler, class_310 client) {
        // On disconnect, every pending entry is published without waiting for its window, even
        // when shop assist is off; the action-bar aggregate is cleared only when something was
        // pending.
        if (!pendingTransactions.isEmpty()) {
            MainMod.LOGGER.info("[Oracle] Disconnecting. Publishing {} pending transaction(s).", pendingTransactions.size());
            pendingTransactions.forEach(ShopChatPublisher::publish);
            pendingTransactions.clear();
            currentActionBarInfo = null;
        }
    }

    /**
     * Uses the same matching as onGameMessage but does no blocking, notification or counting.
     */
    public static boolean isShopMessage(String content) {
        return PatternManager.findMatch(content, SHOP_RULE_NAMES).isPresent();
    }
}
