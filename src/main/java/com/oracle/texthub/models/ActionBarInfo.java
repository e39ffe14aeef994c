/*
 * Running tally for one TransactionKey: the constructor counts the first sighting and seeds the
 * totals from the key's single quantity and price, and the non-final fields stay public for later
 * updates.
 */
package com.oracle.texthub.models;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ActionBarInfo {
    public final TransactionKey key;
    public int count;
    public long lastSeenTick;
    public int totalQuantity;
    public double totalPrice;
    public ActionBarInfo(TransactionKey key, long currentTick) {
        this.key = key;
        this.count = 1;
        this.lastSeenTick = currentTick;
        this.totalQuantity = key.singleQuantity();
        this.totalPrice = key.getSinglePriceAsDouble();
    }
}
