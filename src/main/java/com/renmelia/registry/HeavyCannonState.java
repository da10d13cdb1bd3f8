/*
 * Keeps heavy cannon state on the item stack itself, as keys in its custom data tag:
 * cooldown-ready times, an acceleration end time, heat and its last input time, laser timing, a
 * shot counter and a last-input time. Times are absolute values compared with a now passed in by
 * the caller, so a stored time already passed means ready or expired. Every read works on a copy
 * of the tag. Every write copies the tag, changes it and sets a new custom data component, so a
 * change reaches the stack only through that set.
 */
package com.renmelia.registry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class HeavyCannonState {
    private static final String BASIC_READY = "renmelia_heavy_cannon_basic_ready";
    private static final String ACTIVE_READY = "renmelia_heavy_cannon_active_ready";
    private static final String BASIC_ACCEL_UNTIL = "renmelia_heavy_cannon_basic_accel_until";
    private static final String HEAT = "renmelia_heavy_cannon_heat";
    private static final String HEAT_LAST_INPUT = "renmelia_heavy_cannon_heat_last_input";
    private static final String LASER_LAST_DAMAGE = "renmelia_heavy_cannon_laser_last_damage";
    private static final String LASER_DURABILITY_START = "renmelia_heavy_cannon_laser_durability_start";
    private static final String SHOT_COUNT = "renmelia_heavy_cannon_shot_count";
    private static final String TRUTH_LAST_INPUT = "renmelia_heavy_cannon_truth_last_input";

    private HeavyCannonState() {
    }

    /**
     * A missing key reads as 0, so a fresh stack is ready for any now of 0 or more.
     */
    public static boolean basicReady(ItemStack stack, long now) {
        return getLong(stack, BASIC_READY) <= now;
    }

    public static void setBasicReady(ItemStack stack, long until) {
        putLong(stack, BASIC_READY, until);
    }

    public static boolean activeReady(ItemStack stack, long now) {
        return getLong(stack, ACTIVE_READY) <= now;
    }

    public static void setActiveReady(ItemStack stack, long until) {
        putLong(stack, ACTIVE_READY, until);
    }

    /**
     * Uses a strict comparison, so acceleration ends on the tick equal to the stored time.
     */
    public static boolean basicAccelerated(ItemStack stack, long now) {
        return getLong(stack, BASIC_ACCEL_UNTIL) > now;
    }

    public static void setBasicAccelerated(ItemStack stack, long until) {
        putLong(stack, BASIC_ACCEL_UNTIL, until);
    }

    public static int heat(ItemStack stack) {
        return getInt(stack, HEAT);
    }

    public static void setHeat(ItemStack stack, int heat) {
        putInt(stack, HEAT, heat);
    }

    public static long heatLastInput(ItemStack stack) {
        return getLong(stack, HEAT_LAST_INPUT);
    }

    public static void setHeatLastInput(ItemStack stack, long time) {
        putLong(stack, HEAT_LAST_INPUT, time);
    }

    public static long laserLastDamage(ItemStack stack) {
        return getLong(stack, LASER_LAST_DAMAGE);
    }

    public static void setLaserLastDamage(ItemStack stack, long time) {
        putLong(stack, LASER_LAST_DAMAGE, time);
    }

    public static long laserDurabilityStart(ItemStack stack) {
        return getLong(stack, LASER_DURABILITY_START);
    }

    public static void setLaserDurabilityStart(ItemStack stack, long time) {
        putLong(stack, LASER_DURABILITY_START, time);
    }

    /**
     * Reads, adds one and writes back, so a fresh stack returns 1 for its first shot.
     */
    public static int incrementShotCount(ItemStack stack) {
        int count = getInt(stack, SHOT_COUNT) + 1;
        putInt(stack, SHOT_COUNT, count);
        return count;
    }

    public static long truthLastInput(ItemStack stack) {
        return getLong(stack, TRUTH_LAST_INPUT);
    }

    public static void setTruthLastInput(ItemStack stack, long time) {
        putLong(stack, TRUTH_LAST_INPUT, time);
    }

    /**
     * Appends two gold lines, the basic cooldown first and then the active one.
     */
    public static void addCooldownTooltip(ItemStack stack, long now, List<Component> lines) {
        lines.add(cooldownLine("tooltip.renmelia.cooldown.basic", remaining(stack, BASIC_READY, now)));
        lines.add(cooldownLine("tooltip.renmelia.cooldown.active", remaining(stack, ACTIVE_READY, now)));
    }

    private static Component cooldownLine(String key, long remainingTicks) {
        // Remaining ticks are rounded up to whole seconds: 21 ticks show 2 and 20 show 1, while 0
        // shows the ready text.
        Component value = remainingTicks <= 0L
                ? Component.translatable("tooltip.renmelia.cooldown.ready")
                : Component.translatable("tooltip.renmelia.cooldown.seconds",
                (remainingTicks + 19L) / 20L);
        return Component.translatable(key, value).withStyle(ChatFormatting.GOLD);
    }

    /**
     * Clamped at 0 so a time already passed never shows a negative count.
     */
    private static long remaining(ItemStack stack, String key, long now) {
        return Math.max(0L, getLong(stack, key) - now);
    }

    /**
     * A missing component or a missing key yields 0.
     */
    private static long getLong(ItemStack stack, String key) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag()
                .getLong(key)
                .orElse(0L);
    }

    private static int getInt(ItemStack stack, String key) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag()
                .getInt(key)
                .orElse(0);
    }

    /**
     * The copied tag keeps every other key, so writing one value leaves the rest of the stack's
     * custom data as it was.
     */
    private static void putLong(ItemStack stack, String key, long value) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putLong(key, value);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    private static void putInt(ItemStack stack, String key, int value) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt(key, value);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
