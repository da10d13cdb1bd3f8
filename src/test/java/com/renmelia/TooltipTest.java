/*
 * Checks that every item with custom tooltips shows three different texts: default hints, skills
 * while Shift is held, and lore while Ctrl is held. The tooltip helper holds a key on the shared
 * client window only while appendHoverText runs, then releases it, so one call does not leak a
 * held key into the next. The test then compares the three views item by item, checks for raw
 * translation keys, and checks line wrapping for the greatswords and ranged weapons.
 */
package com.renmelia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Window;
import com.renmelia.registry.ModItems;
import com.renmelia.registry.ModScythes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 22: hints by default, skills with Shift, lore with Ctrl. */
class TooltipTest {
    /**
     * Captured once from the shared Host client. The class never resets Host, so the same window
     * serves every call.
     */
    private static final Window WINDOW = Host.CLIENT.getWindow();

    /**
     * A null key means no modifier is held, which gives the default hint view.
     */
    private static List<String> tooltip(Item item, Integer key) {
        if (key != null) {
            WINDOW.press(key);
        }
        List<Component> lines = new ArrayList<>();
        ItemStack stack = new ItemStack(item);
        // Builds the lines from a fresh stack of the item, so no damage or other stack state
        // affects the text.
        item.appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        if (key != null) {
            WINDOW.release(key);
        }
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void everyItemWithTooltipsShowsHintsSkillsAndLoreInTheLangFilesWords() {
        List<DeferredItem<Item>> items = new ArrayList<>(List.of(ModScythes.ONYX_IRON, ModScythes.UNDINES_TALE, ModScythes.PATH_TO_ACHERON,
                ModScythes.PATH_TO_ACHERON_KINDRED, ModScythes.SANGUINE_GAZE, ModScythes.SANGUINE_GAZE_UNION,
                ModItems.INCREDIBLY_INFINITE_INTIMIDATOR, ModItems.KEY_OF_REASON, ModItems.DOMAIN_OF_REVELATION,
                ModItems.SLEEPING_BEAUTY, ModItems.SWAN_LAKE));
        // Every ranged weapon is added to the fixed list.
        items.addAll(ModItems.RANGED_WEAPONS);
        for (DeferredItem<Item> item : items) {
            List<String> hints = tooltip(item.get(), null);
            List<String> skills = tooltip(item.get(), GLFW.GLFW_KEY_LEFT_SHIFT);
            List<String> lore = tooltip(item.get(), GLFW.GLFW_KEY_LEFT_CONTROL);
            String name = item.getId().toString();
            // The hint view must point to the skills with a line such as one starting "Hold" and
            // ending "for skills".
            assertTrue(hints.stream().anyMatch(line -> line.startsWith("Hold") && line.endsWith("for skills")), name);
            assertNotEquals(hints, skills, name);
            assertNotEquals(hints, lore, name);
            assertNotEquals(skills, lore, name);
            // A line starting with the translation-key prefix means the lang file lacks that
            // entry, since a missing translation shows its key.
            skills.forEach(line -> assertFalse(line.startsWith("tooltip.renmelia"), name + ": " + line));
            lore.forEach(line -> assertFalse(line.startsWith("tooltip.renmelia"), name + ": " + line));
            // The greatswords and ranged weapons wrap their lang text at 42 characters.
            if (item == ModItems.SLEEPING_BEAUTY || item == ModItems.SWAN_LAKE || ModItems.RANGED_WEAPONS.contains(item)) {
                skills.forEach(line -> assertTrue(line.length() <= 42, name + ": " + line));
            }
        }
        // Right Shift counts as Shift for the wrapped tooltips.
        assertTrue(tooltip(ModItems.SWAN_LAKE.get(), GLFW.GLFW_KEY_RIGHT_SHIFT).size() > 2);
    }
}
