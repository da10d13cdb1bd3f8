/*
 * Defines a second scythe item whose only custom behaviour is tooltip text for the Path to Acheron
 * and Path to Acheron Kindred items. The lines are chosen from the live state of the left Shift
 * and Ctrl keys in the client window. A skill block appears under Shift, a lore block under Ctrl,
 * and two hint lines otherwise. The constructor sets the same stack size, durability,
 * enchantability and sword stats as the material-only ScytheItem constructor.
 */
package com.renmelia.registry;

import com.mojang.blaze3d.platform.InputConstants;
import com.renmelia.RenmeliaMod;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import org.lwjgl.glfw.GLFW;

public class ScytheTItem extends Item {

    /**
     * Reports every stack as enchantable, whatever its damage or components.
     */
    public boolean isEnchantable(ItemStack stack) {
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // Base tooltip lines come first, so the mod's lines always follow them.
        super.appendHoverText(stack, context, display, tooltip, flag);

        // Shift is tested before Ctrl, so holding both keys shows the skill block rather than the
        // lore.
        boolean shift = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(),
                GLFW.GLFW_KEY_LEFT_SHIFT);
        boolean ctrl = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(),
                GLFW.GLFW_KEY_LEFT_CONTROL);

        // Each branch returns after adding its lines; any other stack gets only the base lines.
        if (stack.is(RenmeliaMod.PATH_TO_ACHERON.get())) {
            if (shift) {
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron.skill_title_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron.skill_1_line_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron.skill_title_2"));
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron.skill_2_line_1"));
            } else if (ctrl) {
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron.lore_title"));
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron.lore_line_1"));
            } else {
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_2"));
            }
            return;
        }
        // This item lists three skills under Shift, where Path to Acheron lists two.
        if (stack.is(RenmeliaMod.PATH_TO_ACHERON_KINDRED.get())) {
            if (shift) {
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron_kindred.skill_title_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron_kindred.skill_1_line_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron_kindred.skill_title_2"));
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron_kindred.skill_2_line_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron_kindred.skill_title_3"));
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron_kindred.skill_3_line_1"));
            } else if (ctrl) {
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron_kindred.lore_title"));
                tooltip.accept(Component.translatable("tooltip.renmelia.path_to_acheron_kindred.lore_line_1"));
            } else {
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_2"));
            }
            return;
        }
    }

    public ScytheTItem(ToolMaterial material, Item.Properties properties) {
        // Stack size 1, with durability and enchantment value from the material; sword() sets
        // combat stats with 8.5 attack damage and -2.8 attack speed.
        super(properties.sword(material, 8.5F, -2.8F).stacksTo(1).durability(material.durability()).enchantable(material.enchantmentValue()).sword(material, 8.5F, -2.8F));
    }
}
