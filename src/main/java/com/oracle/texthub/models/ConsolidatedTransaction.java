/*
 * Occurrence counter that starts at one, together with the tick of the latest sighting, initially
 * the creation tick.
 */
package com.oracle.texthub.models;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ConsolidatedTransaction {
    public int count = 1;
    public long lastSeenTick;
    public ConsolidatedTransaction(long currentTick) {
        this.lastSeenTick = currentTick;
    }
}
