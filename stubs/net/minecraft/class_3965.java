// Stand-in for Minecraft's block hit result: the block clicked.
package net.minecraft;

public record class_3965(class_2338 method_17777) {
}
