/*
 * Reads the block hit result from an outgoing class_2885 packet, so the send hook can get the
 * clicked position.
 */
package com.oracle.texthub.mixin;

import net.minecraft.class_2885;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2885.class)
public interface PlayerInteractBlockC2SPacketAccessor {
    @Accessor("blockHitResult")
    class_3965 getBlockHitResult();
}
