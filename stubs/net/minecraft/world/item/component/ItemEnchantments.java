// Stand-in for Minecraft's enchantments component: a level per enchantment.
package net.minecraft.world.item.component;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> copy = new HashMap<>(levels);
        // A level of zero or less is stored; the game's enchantment builder removes such an entry.
        copy.put(enchantment, level);
        return new ItemEnchantments(Map.copyOf(copy));
    }
}
