/*
 * Watches each packet the client sends while shop assist is enabled, and picks out block
 * right-clicks and the start of a block break. If the targeted block's type is class_2478 and its
 * block entity is a class_2625 whose joined texts contain any name from SpecialSelectShopItems, it
 * logs the match. It then passes the player, world, position and a buy or sell label to
 * SignInteractionListener. The injection is not cancellable and the packet is never changed, so
 * sending goes ahead as usual.
 */
package com.oracle.texthub.mixin;

import com.oracle.texthub.MainMod;
import com.oracle.texthub.config.OracleConfig;
import com.oracle.texthub.listeners.SignInteractionListener;
import com.oracle.texthub.services.SpecialSelectShopItems;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2338;
import net.minecraft.class_2478;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2625;
import net.minecraft.class_2846;
import net.minecraft.class_2885;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin que intercepta el envío de paquetes de red para la funcionalidad de Ayuda de Tienda.
 */
@Mixin(class_2535.class)
public abstract class MixinClientConnection {

    /**
     * Runs at the head of send, before the packet goes out, for every outgoing packet.
     */
    @Inject(method = "send(Lnet/minecraft/network/Packet;)V", at = @At("HEAD"))
    private void onSendPacket(class_2596<?> packet, CallbackInfo ci) {
        if (!OracleConfig.getInstance().shopAssistEnabled) {
            return;
        }

        class_310 mc = class_310.method_1551();
        // The world is needed for the block lookups below, and the player is passed on to the
        // listener.
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        class_2338 clickedPos = null;
        String interactionType = null;

        // A right-click is labelled as buying and a left-click as selling. Any other packet type
        // leaves clickedPos null, so nothing more happens.
        if (packet instanceof class_2885) { // Interact with block
            interactionType = "COMPRAR (Clic Derecho)";
            clickedPos = ((PlayerInteractBlockC2SPacketAccessor) packet).getBlockHitResult().method_17777();
        } else if (packet instanceof class_2846) { // Player action (breaking)
            class_2846 actionPacket = (class_2846) packet;
            // Only the start-destroy action is handled. Every other action leaves clickedPos null.
            if (actionPacket.method_12363() == class_2846.class_2847.field_12968) { // START_DESTROY_BLOCK
                interactionType = "VENDER (Clic Izquierdo)";
                clickedPos = ((PlayerActionC2SPacketAccessor) packet).getPos();
            }
        }

        // The block type is checked first, and only matching blocks reach the block entity lookup.
        if (clickedPos != null && mc.field_1687.method_8320(clickedPos).method_26204() instanceof class_2478) {
            checkAndProcessSignClick(clickedPos, interactionType);
        }
    }

    private void checkAndProcessSignClick(class_2338 pos, String interactionType) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null || mc.field_1687.method_8321(pos) == null) return;
        if (mc.field_1687.method_8321(pos) instanceof class_2625) {
            class_2625 signEntity = (class_2625) mc.field_1687.method_8321(pos);
            class_2561[] originalTexts = ((SignBlockEntityAccessor) signEntity).getTexts();

            // Sign lines are joined with single spaces, so a name that spans two lines still
            // matches. For example, lines "Diamond" and "Sword" give "Diamond Sword".
            String fullText = Arrays.stream(originalTexts)
                    .map(class_2561::getString)
                    .collect(Collectors.joining(" "));

            List<String> specialNames = SpecialSelectShopItems.getSpecialItemNames();

            // This is a plain substring test, so a special name found anywhere in the joined text
            // counts.
            if (specialNames.stream().anyMatch(fullText::contains)) {
                MainMod.LOGGER.info("[SignInterceptor] Texto del letrero: '{}'. Verificando...", fullText);
                MainMod.LOGGER.info("[SignInterceptor] Coincidencia ENCONTRADA.");

                // interactionType is never null here, because each branch that sets clickedPos
                // also sets the label.
                SignInteractionListener.processSignClick(mc.field_1724, mc.field_1687, pos, interactionType);
            }
        }
    }
}
