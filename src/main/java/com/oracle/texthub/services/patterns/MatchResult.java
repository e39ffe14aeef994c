/*
 * Pairs a matched rule's name with its capture groups, in group order.
 */
package com.oracle.texthub.services.patterns;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record MatchResult(String ruleName, List<String> groups) {
}
