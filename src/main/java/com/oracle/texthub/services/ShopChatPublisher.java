/*
 * Posts shop transactions to chat as translated messages. publish translates the item once, then
 * sends a single message when the count is 1 and a consolidated one otherwise, where quantity and
 * price are multiplied by the count. Each action string picks its own translation key and argument
 * order, and an unknown action posts nothing. Prices are red for self_buy and other_sell, and
 * green for self_sell and other_buy.
 */
package com.oracle.texthub.services;

import com.oracle.texthub.models.ConsolidatedTransaction;
import com.oracle.texthub.models.TransactionKey;

import java.text.NumberFormat;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ShopChatPublisher {

    private static final class_310 client = class_310.method_1551();

    public static void publish(TransactionKey key, ConsolidatedTransaction transaction) {
        String translatedItemName = ItemNameTranslator.translate(key.normalizedItem());

        // Any count other than 1, including 0, takes the consolidated path.
        if (transaction.count == 1) {
            publishSingleMessage(key, translatedItemName);
        } else {
            publishConsolidatedMessage(key, transaction, translatedItemName);
        }
    }

    private static void publishSingleMessage(TransactionKey key, String translatedItemName) {
        class_2561 message;
        // Here the price is passed on as the raw singlePrice string, with no parsing.
        switch (key.action()) {
            case "self_buy":
                // priceColor is declared in this case and reassigned in the next three, since all
                // cases share one switch scope.
                String priceColor = "§c";
                message = class_2561.method_43469("text.oracleth.shop.single.self_buy", new Object[]{key.singleQuantity(), translatedItemName, key.target(), priceColor, key.singlePrice()});
                break;
            case "self_sell":
                priceColor = "§a";
                message = class_2561.method_43469("text.oracleth.shop.single.self_sell", new Object[]{key.singleQuantity(), translatedItemName, key.target(), priceColor, key.singlePrice()});
                break;
            case "other_buy":
                priceColor = "§a";
                message = class_2561.method_43469("text.oracleth.shop.single.other_buy", new Object[]{key.target(), key.singleQuantity(), translatedItemName, priceColor, key.singlePrice()});
                break;
            case "other_sell":
                priceColor = "§c";
                message = class_2561.method_43469("text.oracleth.shop.single.other_sell", new Object[]{key.target(), key.singleQuantity(), translatedItemName, priceColor, key.singlePrice()});
                break;
            // The two stock-status actions exist only in this path, so with a count other than 1
            // they post nothing.
            case "out_of_stock_dynamic":
                message = class_2561.method_43469("text.oracleth.shop.out_of_stock_dynamic", new Object[]{translatedItemName, key.singlePrice()});
                break;
            case "chest_full_dynamic":
                message = class_2561.method_43469("text.oracleth.shop.chest_full_dynamic", new Object[]{translatedItemName, key.singlePrice()});
                break;
            default:
                return;
        }
        client.field_1705.method_1743().method_1812(message);
    }

    private static void publishConsolidatedMessage(TransactionKey key, ConsolidatedTransaction transaction, String translatedItemName) {
        try {
            // Dollar signs and commas are stripped before parsing, so "$1,250.50" becomes 1250.5;
            // a price that still fails to parse ends in the empty catch and posts nothing.
            String cleanPriceString = key.singlePrice().replaceAll("[$,]", "");
            double singlePrice = Double.parseDouble(cleanPriceString);
            // With singleQuantity 64, count 3 and price 1250.5, the totals are 192 items and
            // 3751.5.
            int totalQuantity = key.singleQuantity() * transaction.count;
            double totalPrice = singlePrice * transaction.count;

            NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.US);
            // Whole totals drop the cents: 3000.0 prints as "$3,000", while 3751.5 prints as
            // "$3,751.50".
            if (totalPrice == (long) totalPrice) {
                currencyFormatter.setMaximumFractionDigits(0);
            } else {
                currencyFormatter.setMaximumFractionDigits(2);
            }
            String formattedTotalPrice = currencyFormatter.format(totalPrice);
            class_2561 summaryMessage;

            switch (key.action()) {
                case "self_buy":
                    String priceColor = "§c";
                    summaryMessage = class_2561.method_43469("text.oracleth.shop.consolidated.self_buy", new Object[]{totalQuantity, translatedItemName, key.target(), priceColor, formattedTotalPrice, transaction.count});
                    break;
                case "self_sell":
                    priceColor = "§a";
                    summaryMessage = class_2561.method_43469("text.oracleth.shop.consolidated.self_sell", new Object[]{totalQuantity, translatedItemName, key.target(), priceColor, formattedTotalPrice, transaction.count});
                    break;
                case "other_buy":
                    priceColor = "§a";
                    summaryMessage = class_2561.method_43469("text.oracleth.shop.consolidated.other_buy", new Object[]{key.target(), totalQuantity, translatedItemName, priceColor, formattedTotalPrice, transaction.count});
                    break;
                case "other_sell":
                    priceColor = "§c";
                    summaryMessage = class_2561.method_43469("text.oracleth.shop.consolidated.other_sell", new Object[]{key.target(), totalQuantity, translatedItemName, priceColor, formattedTotalPrice, transaction.count});
                    break;
                // Stock-status and unknown actions return here without posting.
                default:
                    return;
            }
            // The message is posted only after a case has matched and the price has parsed.
            client.field_1705.method_1743().method_1812(summaryMessage);
        } catch (NumberFormatException e) {
        }
    }
}
