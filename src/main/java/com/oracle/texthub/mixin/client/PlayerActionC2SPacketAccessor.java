/*
 * Mixin accessor reading the private pos and action fields of class_2846 packets;
 * MixinClientConnection uses getPos to find the block a sell click targeted.
 */
package com.oracle.texthub.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2846;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_2846.class)
public interface PlayerActionC2SPacketAccessor {
    @Accessor("pos")
    class_2338 getPos();

    @Accessor("action")
    class_2846.class_2847 getAction();
}
