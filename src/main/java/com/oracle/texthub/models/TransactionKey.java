package com.oracle.texthub.models;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Identifies one kind of shop transaction; identical keys are summed in the action bar and in the
 * chat summary.
 */
@Environment(EnvType.CLIENT)
public record TransactionKey(String action, String normalizedItem, int singleQuantity, String singlePrice, String target) {
    /**
     * The price without "$" and ",", or 0 when that is no number.
     */
    public double getSinglePriceAsDouble() {
        try {
            // Every "$" and "," is stripped first, so "$1,250.50" parses as 1250.5 while "free"
            // ends at 0.
            return Double.parseDouble(singlePrice.replaceAll("[$,]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
