// Stand-in for Minecraft's item cooldowns: per item, counted in the player's ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.Mth;

public class ItemCooldowns {
    /**
     * Keyed by item; the game keys by cooldown group, so items in one group share a cooldown.
     */
    private final Map<Item, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(ItemStack stack) {
        return getCooldownPercent(stack, 0.0F) > 0.0F;
    }

    public float getCooldownPercent(ItemStack stack, float partialTick) {
        Cooldown cooldown = cooldowns.get(stack.getItem());
        if (cooldown == null) {
            return 0.0F;
        }
        float total = cooldown.endTime - cooldown.startTime;
        float remaining = cooldown.endTime - (tickCount + partialTick);
        return Mth.clamp(remaining / total, 0.0F, 1.0F);
    }

    public void addCooldown(ItemStack stack, int duration) {
        cooldowns.put(stack.getItem(), new Cooldown(tickCount, tickCount + duration));
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(cooldown -> cooldown.endTime <= tickCount);
    }

    private record Cooldown(int startTime, int endTime) {
    }
}
