package com.oracle.texthub.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_2625;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes texts, which are joined for matching.
 */
@Mixin(class_2625.class)
public interface SignBlockEntityAccessor {
    @Accessor("texts")
    class_2561[] getTexts();
}
