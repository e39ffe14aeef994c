/*
 * Records the first 36 slots of an inventory into a map keyed by slot index, then compares two
 * such maps to report a single changed slot. Callers take one snapshot before an action and one
 * after it, and pass both to compare.
 */
package com.oracle.texthub.services;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

@Environment(EnvType.CLIENT)
public class InventorySnapshotService {

    public static Map<Integer, class_1799> takeSnapshot(class_1661 inventory) {
        Map<Integer, class_1799> snapshot = new HashMap<>();
        for (int i = 0; i < 36; i++) {
            class_1799 stack = inventory.method_5438(i);
            snapshot.put(i, stack.method_7972());
        }
        return snapshot;
    }

    public static Optional<ChangedSlot> compare(Map<Integer, class_1799> before, Map<Integer, class_1799> after) {
        ChangedSlot foundChange = null;
        int changes = 0;

        for (int i = 0; i < 36; i++) {
            // An index absent from either map is treated as field_8037, so partial maps still
            // compare slot by slot.
            class_1799 stackBefore = before.getOrDefault(i, class_1799.field_8037);
            class_1799 stackAfter = after.getOrDefault(i, class_1799.field_8037);

            if (!class_1799.method_7973(stackBefore, stackAfter)) {
                // A second differing slot returns empty at once; if slots 3 and 7 both differ, the
                // scan stops at 7 with no result.
                if (++changes > 1) {
                    return Optional.empty();
                }
                foundChange = new ChangedSlot(i, stackBefore, stackAfter);
            }
        }

        return (changes == 1) ? Optional.ofNullable(foundChange) : Optional.empty();
    }
}
