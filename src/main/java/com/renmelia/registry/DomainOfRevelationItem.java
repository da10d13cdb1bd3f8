/*
 * Defines an unstackable item with 818 durability that is aimed like a crossbow and held in use
 * until released. Right-clicking only starts the use. The tooltip shows skill lines while left
 * Shift is held, lore while left Control is held, and two hint lines otherwise.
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

public class DomainOfRevelationItem extends Item implements TruthCannonItem {

    public DomainOfRevelationItem(Properties properties) {
        // Both durability and the stack size of 1 are forced here, so callers' properties cannot
        // override them.
        super(properties.durability(818).stacksTo(1));
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.CROSSBOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks is an hour at 20 ticks per second, which in practice means the item stays in
        // use until the player lets go.
        return 72000;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        // CONSUME reports the interaction as handled without finishing the use, so the item stays
        // in the using state.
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

        // Shift is checked first, so holding both keys shows the skills and never the lore.
        if (shiftDown) {
            builder.accept(Component.translatable("tooltip.renmelia.domain_of_revelation.skill_title_1"));
            builder.accept(Component.translatable("tooltip.renmelia.domain_of_revelation.skill_1_line_1"));

            builder.accept(Component.translatable("tooltip.renmelia.domain_of_revelation.skill_title_2"));
            builder.accept(Component.translatable("tooltip.renmelia.domain_of_revelation.skill_2_line_1"));

            builder.accept(Component.translatable("tooltip.renmelia.domain_of_revelation.skill_title_3"));
            builder.accept(Component.translatable("tooltip.renmelia.domain_of_revelation.skill_3_line_1"));
        } else if (ctrlDown) {
            builder.accept(Component.translatable("tooltip.renmelia.domain_of_revelation.lore_title"));
            builder.accept(Component.translatable("tooltip.renmelia.domain_of_revelation.lore_line_1"));
            builder.accept(Component.translatable("tooltip.renmelia.domain_of_revelation.lore_line_2"));
        } else {
            // These hint keys are shared by every item here, so their text has to stay generic.
            builder.accept(Component.translatable("tooltip.renmelia.hint_1"));
            builder.accept(Component.translatable("tooltip.renmelia.hint_2"));
        }
    }
}
