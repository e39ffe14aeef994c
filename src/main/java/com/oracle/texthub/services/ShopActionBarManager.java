/*
 * Builds a one-line summary of an aggregated shop transaction from the
 * "text.oracleth.actionbar.summary" translation and hands it to method_1758 on the client's
 * field_1705.
 */
package com.oracle.texthub.services;

import com.oracle.texthub.models.ActionBarInfo;
import com.oracle.texthub.models.TransactionKey;

import java.text.DecimalFormat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ShopActionBarManager {
    private static final class_310 client = class_310.method_1551();

    public static void update(ActionBarInfo info) {
        if (info == null) return;
        TransactionKey key = info.key;

        // Only "self_buy" counts as a buy; every other action gets the sell text and a green
        // price.
        String actionKey = key.action().equals("self_buy") ? "text.oracleth.actionbar.buy" : "text.oracleth.actionbar.sell";
        class_2561 actionText = class_2561.method_43471(actionKey);
        String priceColor = key.action().equals("self_buy") ? "§c" : "§a";
        // The counter appears only when the count is above one, so count 3 adds " §7(x3)" and
        // count 1 adds nothing.
        String counterText = info.count > 1 ? String.format(" §7(x%d)", info.count) : "";

        String translatedItemName = ItemNameTranslator.translate(key.normalizedItem());
        // Totals keep up to two decimals with grouping: 1234.567 prints as "$1,234.57", and 1000
        // prints as "$1,000".
        DecimalFormat formatter = new DecimalFormat("$#,##0.##");
        String formattedTotalPrice = formatter.format(info.totalPrice);

        class_2561 summary = class_2561.method_43469(
                "text.oracleth.actionbar.summary",
                new Object[]{actionText, info.totalQuantity, translatedItemName, priceColor, formattedTotalPrice, counterText}
        );

        client.field_1705.method_1758(summary, false);
    }
}
