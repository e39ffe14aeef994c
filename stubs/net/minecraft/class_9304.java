// Stand-in for Minecraft's item enchantments component: levels by enchantment entry.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public record class_9304(Map<class_6880<class_1887>, Integer> levels) {
    public boolean method_57543() {
        return levels.isEmpty();
    }

    /**
     * Returns the map's own key set; Minecraft's component returns an unmodifiable view.
     */
    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public Set<Map.Entry<class_6880<class_1887>, Integer>> method_57539() {
        return levels.entrySet();
    }
}
