/*
 * Pairs a slot index with its stack before and after a change.
 */
package com.oracle.texthub.services;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

@Environment(EnvType.CLIENT)
public record ChangedSlot(int slot, class_1799 before, class_1799 after) {
}
