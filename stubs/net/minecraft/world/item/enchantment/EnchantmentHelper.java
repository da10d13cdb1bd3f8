// Stand-in for Minecraft's enchantment effects; no enchantment here has fall-based effects.
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static float modifyFallBasedDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) {
        // Returns damage unchanged; the game applies the weapon's fall damage effects.
        return damage;
    }
}
