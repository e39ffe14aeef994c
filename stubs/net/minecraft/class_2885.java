// Stand-in for Minecraft's interact-block packet (a right click on a block).
package net.minecraft;

public class class_2885 implements class_2596<Object> {
    private final class_3965 blockHitResult;

    public class_2885(class_3965 blockHitResult) {
        this.blockHitResult = blockHitResult;
    }

    public class_3965 method_12543() {
        return blockHitResult;
    }
}
