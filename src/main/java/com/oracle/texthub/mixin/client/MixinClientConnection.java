/*
 * Watches every outgoing packet while shop assist is enabled. A block-interaction packet, or a
 * player-action packet of type field_12968, yields a target position and an action label, and if
 * that position holds a class_2478 block the sign text is checked. When the text contains any name
 * from SpecialSelectShopItems, SignInteractionListener takes its inventory snapshot; otherwise the
 * click is only logged. The injection never cancels the packet, so sending is unaffected.
 */
package com.oracle.texthub.mixin.client;

import com.oracle.texthub.MainMod;
import com.oracle.texthub.config.OracleConfig;
import com.oracle.texthub.listeners.SignInteractionListener;
import com.oracle.texthub.services.SpecialSelectShopItems;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2478;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2625;
import net.minecraft.class_2846;
import net.minecraft.class_2885;
import net.minecraft.class_310;
import net.minecraft.class_8242;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_2535.class)
public class MixinClientConnection {

    @Inject(method = "send(Lnet/minecraft/network/packet/Packet;)V", at = @At("HEAD"))
    private void onSendPacket(class_2596<?> packet, CallbackInfo ci) {
        if (!OracleConfig.getInstance().shopAssistEnabled) return;
        class_310 client = class_310.method_1551();
        // Without a loaded world and player there is no block to inspect, so the packet is left
        // alone.
        if (client.field_1687 == null || client.field_1724 == null) return;
        class_2338 pos = null;
        String action = null;
        if (packet instanceof class_2885 interactPacket) {
            pos = ((PlayerInteractBlockC2SPacketAccessor) interactPacket).getBlockHitResult().method_17777();
            action = "COMPRAR (Clic Derecho)";
        } else if (packet instanceof class_2846 actionPacket) {
            // Other action types leave pos null, so only this type can be labelled a sell.
            if (actionPacket.method_12363() == class_2846.class_2847.field_12968) {
                pos = ((PlayerActionC2SPacketAccessor) actionPacket).getPos();
                action = "VENDER (Clic Izquierdo)";
            }
        }
        // The block-state test comes first, and the block-entity lookup in
        // checkAndProcessSignClick then confirms that a sign entity is present.
        if (pos != null && client.field_1687.method_8320(pos).method_26204() instanceof class_2478) {
            checkAndProcessSignClick(pos, action);
        }
    }

    private void checkAndProcessSignClick(class_2338 pos, String action) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) return;
        if (client.field_1687.method_8321(pos) instanceof class_2625 signEntity) {
            class_8242 signText = signEntity.method_49853();
            // Unlike SignInteractionListener, empty lines are kept and joined with a space, so
            // "Foo" on one line and "Bar" on the next give "Foo Bar" and can match a name spanning
            // both lines.
            String fullSignText = Arrays.stream(signText.method_49877(false))
                .map(class_2561::getString)
                .collect(Collectors.joining(" "));
            List<String> specialNames = SpecialSelectShopItems.getSpecialItemNames();
            MainMod.LOGGER.info("[SignInterceptor] Texto del letrero: '{}'. Verificando si contiene un ítem especial...", fullSignText);
            // Substring match: a special name counts wherever it occurs in the joined text, even
            // inside a longer word.
            if (specialNames.stream().anyMatch(fullSignText::contains)) {
                MainMod.LOGGER.info("[SignInterceptor] Coincidencia ENCONTRADA. Procesando clic.");
                SignInteractionListener.processSignClick(client.field_1724, client.field_1687, pos, action);
            } else {
                MainMod.LOGGER.info("[SignInterceptor] Coincidencia NO encontrada. Ignorando clic.");
            }
        }
    }
}
