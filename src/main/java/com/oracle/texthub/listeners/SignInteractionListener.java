/*
 * Logs the visible text of a clicked sign and stores an inventory snapshot taken just before a
 * shop action; consumeSnapshot later hands that snapshot over once and clears it. Only the latest
 * snapshot is kept, so a second click before consumption replaces the first.
 */
package com.oracle.texthub.listeners;

import com.oracle.texthub.MainMod;
import com.oracle.texthub.services.InventorySnapshotService;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_8242;

@Environment(EnvType.CLIENT)
public class SignInteractionListener {

    /**
     * Null when no snapshot is pending; processSignClick writes it and consumeSnapshot resets it.
     */
    private static Map<Integer, class_1799> beforeSnapshot = null;

    public static void processSignClick(class_1657 player, class_1937 world, class_2338 pos, String action) {
        // If the block entity at pos is not a sign, nothing is logged and any earlier snapshot
        // stays in place.
        if (world.method_8321(pos) instanceof class_2625 signEntity) {
            class_8242 signText = signEntity.method_49853();
            // Empty lines are dropped before joining, so lines "A", "" and "B" log as "A | B".
            String textContent = Arrays.stream(signText.method_49877(false))
                .map(class_2561::getString)
                .filter(s -> !s.isEmpty())
                .collect(Collectors.joining(" | "));

            MainMod.LOGGER.info("[SignInterceptor] {} en letrero. Texto: '{}'", action, textContent);

            MainMod.LOGGER.info("[SignInterceptor] Tomando snapshot del inventario ANTES de la acción.");
            beforeSnapshot = InventorySnapshotService.takeSnapshot(player.method_31548());
        }
    }

    /**
     * Returns the pending snapshot or null and clears it, so a second call before the next click
     * returns null.
     */
    public static Map<Integer, class_1799> consumeSnapshot() {
        Map<Integer, class_1799> snapshot = beforeSnapshot;
        beforeSnapshot = null;
        return snapshot;
    }
}
