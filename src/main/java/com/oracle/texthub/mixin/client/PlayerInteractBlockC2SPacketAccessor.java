/*
 * Mixin accessor exposing the blockHitResult of class_2885 packets, from which
 * MixinClientConnection takes the position of the block a buy click hit.
 */
package com.oracle.texthub.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2885;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_2885.class)
public interface PlayerInteractBlockC2SPacketAccessor {
    @Accessor("blockHitResult")
    class_3965 getBlockHitResult();
}
