/*
 * Defines an unstackable item with 818 durability that, like the other cannon items, is held in a
 * crossbow-style use until released. Right-clicking only puts the player into the using state. The
 * tooltip lists two skills while left Shift is held, lore while left Control is held, and shared
 * hint lines otherwise.
 */
package com.renmelia.registry;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class KeyOfReasonItem extends Item implements TruthCannonItem {

    public KeyOfReasonItem(Properties properties) {
        // The durability and stack size set here replace whatever the passed properties carried.
        super(properties.durability(818).stacksTo(1));
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.CROSSBOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // This duration keeps the item in use until the player releases the button, rather than
        // ending the use on its own.
        return 72000;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        // CONSUME leaves the item in use instead of completing the action at once.
        return InteractionResult.CONSUME;
    }

    @Override
public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, 
                            Consumer<Component> builder, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, builder, flag);

        // 340 = GLFW.GLFW_KEY_LEFT_SHIFT
        boolean shiftDown = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(),
                InputConstants.KEY_LSHIFT);

        // 341 = GLFW.GLFW_KEY_LEFT_CONTROL
        boolean ctrlDown = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(),
                InputConstants.KEY_LCONTROL);

        // Shift is tested first, so pressing both keys shows the skill lines.
        if (shiftDown) {
            builder.accept(Component.translatable("tooltip.renmelia.key_of_reason.skill_title_1"));
            builder.accept(Component.translatable("tooltip.renmelia.key_of_reason.skill_1_line_1"));

            builder.accept(Component.translatable("tooltip.renmelia.key_of_reason.skill_title_2"));
            builder.accept(Component.translatable("tooltip.renmelia.key_of_reason.skill_2_line_1"));
        } else if (ctrlDown) {
            builder.accept(Component.translatable("tooltip.renmelia.key_of_reason.lore_title"));
            builder.accept(Component.translatable("tooltip.renmelia.key_of_reason.lore_line_1"));
            builder.accept(Component.translatable("tooltip.renmelia.key_of_reason.lore_line_2"));
        } else {
            // Same shared hint keys as the other items, shown when neither modifier is held.
            builder.accept(Component.translatable("tooltip.renmelia.hint_1"));
            builder.accept(Component.translatable("tooltip.renmelia.hint_2"));
        }
    }
}
