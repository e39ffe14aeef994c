// Stand-in for Minecraft's world: its time, the blocks and block entities that the host places,
// and its registries.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    private static final class_2248 AIR = new class_2248();

    private final Map<class_2338, class_2248> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_5455 registryManager = new class_5455();
    private long time;

    public long method_8510() {
        return time;
    }

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(blocks.getOrDefault(pos, AIR));
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public class_5455 method_30349() {
        return registryManager;
    }

    /**
     * Host side: the world's clock advances as the host ticks.
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Host side: places a block, with its block entity or null.
     */
    public void setBlock(class_2338 pos, class_2248 block, class_2586 blockEntity) {
        blocks.put(pos, block);
        blockEntities.put(pos, blockEntity);
    }
}
