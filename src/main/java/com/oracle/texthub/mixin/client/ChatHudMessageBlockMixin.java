package com.oracle.texthub.mixin.client;

import com.oracle.texthub.antispam.MessageBlockerService;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps out of chat the lines that the mod's listeners asked to block; those listeners run before
 * the chat HUD adds the line.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public class ChatHudMessageBlockMixin {

    /**
     * Injecting at HEAD runs the check before the line is stored or shown, and cancellable is what
     * lets ci.cancel() drop it.
     */
    @Inject(method = "addMessage(Lnet/minecraft/text/Text;)V", at = @At("HEAD"), cancellable = true)
    private void onAddMessage(class_2561 message, CallbackInfo ci) {
        // The check sees only the plain string, so colours and styles in the line play no part.
        if (MessageBlockerService.shouldBlockMessage(message.getString())) {
            ci.cancel();
        }
    }
}
