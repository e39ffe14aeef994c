/*
 * Reads the block position out of an outgoing class_2846 player-action packet for the send hook.
 */
package com.oracle.texthub.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_2846;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2846.class)
public interface PlayerActionC2SPacketAccessor {
    @Accessor("pos")
    class_2338 getPos();
}
