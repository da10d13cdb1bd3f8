// Stand-in for Minecraft's enchantment: a data entry read from data/<ns>/enchantment/.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description) {
}
