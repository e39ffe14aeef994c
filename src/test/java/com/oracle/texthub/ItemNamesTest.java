/*
 * Follows how the mod learns and shows real item names. An unknown shop item makes it send an
 * iteminfo command and quietly read the reply. A sign click followed by exactly one changed
 * inventory slot records the bought book's enchantment. Translation picks a learned name, then a
 * registered game item, then the raw id. printed captures console output to check the logging and
 * debugging helpers.
 */
package com.oracle.texthub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.texthub.mixin.client.PlayerInteractBlockC2SPacketAccessor;
import com.oracle.texthub.services.EnchantmentReader;
import com.oracle.texthub.services.ItemDataServiceDebugger;
import com.oracle.texthub.services.ItemDictionary;
import com.oracle.texthub.services.ItemNameTranslator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2478;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2885;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.class_8242;
import net.minecraft.class_9304;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class ItemNamesTest extends ModTestBase {
    /**
     * The item name has a space; the query sent for it drops the space, as in "iteminfo
     * EnchantedBook".
     */
    private static final String BOOK_BUY = "You bought 1 Enchanted Book from Steve for $50";

    /**
     * Mixin's part: the packet with its accessor woven in.
     */
    static class InteractPacket extends class_2885 implements PlayerInteractBlockC2SPacketAccessor {
        InteractPacket(class_2338 pos) {
            super(new class_3965(pos));
        }

        public class_3965 getBlockHitResult() {
            return method_12543();
        }
    }

    /**
     * An enchanted book carrying Sharpness 5 under whichever enchantment component the caller
     * passes, so each test chooses where the enchantment is stored.
     */
    private static class_1799 sharpBook(class_9331<class_9304> component) {
        class_1799 book = new class_1799(class_1802.field_8598);
        book.method_57379(component, new class_9304(Map.of(sharpness(), 5)));
        return book;
    }

    /**
     * What the action prints or logs.
     */
    private static String printed(Runnable action) {
        // Both streams go to one buffer and are put back in finally, even when the action throws.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    @Test
    void anUnknownEnchantedBookIsAskedForAndItsNameLearned() throws Exception {
        Launcher.deliver(BOOK_BUY);
        assertEquals(List.of("iteminfo EnchantedBook"), client.method_1562().sentCommands);
        // All four reply lines are hidden; the lower-case "sharpness V" comes back as the learned
        // name "Sharpness V".
        List.of("Item Information:", "Full name: Enchanted Book", "Shop sign: EnchantedBook", "sharpness V").forEach(Launcher::deliver);
        assertEquals(List.of(), chat());
        assertEquals("Sharpness V", ItemDictionary.getName("Enchanted Book"));
        assertTrue(configFile("dictionaries/" + server + ".json").contains("Sharpness V"));
    }

    @Test
    void anUnansweredQueryIsDroppedAfter100Ticks() {
        Launcher.deliver(BOOK_BUY);
        // After 100 ticks the book's query still counts as open, so the Potion buy sends nothing.
        Launcher.tick(100);
        Launcher.deliver("You bought 1 Potion from Steve for $5");
        Launcher.tick(1);
        // One more tick drops it, and this unknown item is asked for straight away.
        Launcher.deliver("You bought 1 Tipped Arrow from Steve for $5");
        assertEquals(List.of("iteminfo EnchantedBook", "iteminfo TippedArrow"), client.method_1562().sentCommands);
    }

    @Test
    void aSignClickThenASingleChangedSlotStoresTheRealName() {
        class_2338 pos = new class_2338(4, 64, 2);
        // A sign whose third line names the item that BOOK_BUY reports.
        class_2561[] lines = {class_2561.method_43470("Steve"), class_2561.method_43470("B 50"), class_2561.method_43470("Enchanted Book"), class_2561.method_43473()};
        client.field_1687.setBlock(pos, new class_2478(), new class_2625(new class_8242(lines)));
        class_1661 inventory = client.field_1724.method_31548();
        class_1799 book = sharpBook(class_9334.field_49643);

        String logged = printed(() -> Launcher.inject("send(Lnet/minecraft/network/packet/Packet;)V", new InteractPacket(pos)));
        // A right click is the buy.
        assertTrue(logged.contains("COMPRAR (Clic Derecho) en letrero"));
        // Two slots change after this click, so the purchase below teaches nothing.
        inventory.method_5447(0, book);
        inventory.method_5447(1, book.method_7972());
        Launcher.deliver(BOOK_BUY);
        assertNull(ItemDictionary.getName("Enchanted Book_Translator"));

        // A fresh click; after it only slot 2 gains a book, and that single change is read as the
        // bought item.
        Launcher.inject("send(Lnet/minecraft/network/packet/Packet;)V", new InteractPacket(pos));
        inventory.method_5447(2, book.method_7972());
        Launcher.deliver(BOOK_BUY);
        // The name is stored under the item name with "_Translator" appended.
        assertEquals("Sharpness V", ItemDictionary.getName("Enchanted Book_Translator"));
    }

    @Test
    void translationPrefersALearnedNameThenTheGameItemThenTheRawId() {
        // Registers heart_of_the_sea in the game's item registry so the camel-case id
        // "HeartOfTheSea" can resolve to it.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "heart_of_the_sea"), new class_1792(class_1814.field_8907));
        ItemDictionary.learnName("Potion#7", "Strength");
        // Each result carries a colour code: §e for the learned name and for the registered item
        // here, §f for an id left as it is.
        assertEquals("§eStrength", ItemNameTranslator.translate("Potion#7"));
        assertEquals("§eHeart of the Sea", ItemNameTranslator.translate("HeartOfTheSea"));
        // "Mystery Box#2" matches neither a learned name nor an item, so it comes back unchanged.
        assertEquals("§fMystery Box#2", ItemNameTranslator.translate("Mystery Box#2"));
    }

    @Test
    void inspectionCallsReportTheEnchantments() {
        class_1799 stack = sharpBook(class_9334.field_49633);
        client.field_1724.method_31548().method_5447(0, stack);
        String printed = printed(() -> {
            // The held-item debugger and the reader print the same enchantment in two formats,
            // both checked below.
            ItemDataServiceDebugger.debugHeldItem();
            new EnchantmentReader().mostrarEncantamientos(stack);
        });
        assertTrue(printed.contains("- Sharpness 5"));
        assertTrue(printed.contains("- minecraft:sharpness Nivel: 5"));
    }
}
