/*
 * Defines the greatsword item as one class for two kinds, which differ only in tooltip keys and in
 * Swan Lake's smash hooks. Right-click triggers GreatswordMechanics.activate when the player's
 * active-skill key is the right mouse button. Swan Lake attacks get bonus damage and a follow-up
 * from GreatswordMechanics. The tooltip switches between skill text, lore text and hint lines
 * depending on the modifier key held.
 */
package com.renmelia.registry;

import com.renmelia.Config;
import com.renmelia.event.PlayerMechanicsSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public final class GreatswordItem extends Item {

    public enum Kind {
        SLEEPING_BEAUTY("sleeping_beauty"),
        SWAN_LAKE("swan_lake");

        /**
         * Forms the tooltip key prefix, for example "tooltip.renmelia.swan_lake" followed by
         * ".skill_full".
         */
        private final String translationPath;

        Kind(final String translationPath) {
            this.translationPath = translationPath;
        }
    }

    private final Kind kind;

    public GreatswordItem(final Properties properties, final Kind kind) {
        // attributes and durability are called after sword, so GreatswordAttributes' 20 damage and
        // 0.5 speed and the durability of 3072 are the values the item ends up with.
        super(properties
                .stacksTo(1)
                .fireResistant()
                .sword(ToolMaterial.NETHERITE, 16.0F, 0.5F)
                .durability(3072)
                .enchantable(18)
                .attributes(GreatswordAttributes.create(20.0F, 0.5F)));
        this.kind = kind;
    }

    public Kind kind() {
        return this.kind;
    }

    @Override
    public boolean canBeHurtBy(final ItemStack stack, final DamageSource source) {
        // Explosions never damage a dropped greatsword; other damage sources defer to the default
        // check.
        return !source.is(DamageTypeTags.IS_EXPLOSION) && super.canBeHurtBy(stack, source);
    }

    @Override
    public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
        final var stack = player.getItemInHand(hand);
        // The client reads its own config, while the server uses the setting that player sent, so
        // both sides agree on whether right-click is the skill key.
        final var activeKey = level.isClientSide()
                ? Config.MELEE_ACTIVE_SKILL_KEY.get()
                : PlayerMechanicsSettings.activeKey(player);
        // Returning PASS leaves right-click to normal handling when another key is bound to the
        // skill.
        if (activeKey != Config.ActionKey.MOUSE_RIGHT) {
            return InteractionResult.PASS;
        }
        // Only the server activates the skill, and both sides report SUCCESS whatever the outcome.
        if (!level.isClientSide()) {
            GreatswordMechanics.activate(player, stack);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public float getAttackDamageBonus(final Entity target, final float damage, final DamageSource damageSource) {
        // Only a living direct attacker counts, so a hit whose direct entity is something else,
        // such as a projectile, gets no bonus.
        if (this.kind == Kind.SWAN_LAKE && damageSource.getDirectEntity() instanceof LivingEntity attacker) {
            return GreatswordMechanics.swanLakeSmashDamage(attacker, target, damageSource);
        }
        return 0.0F;
    }

    @Override
    public void hurtEnemy(final ItemStack stack, final LivingEntity target, final LivingEntity attacker) {
        if (this.kind == Kind.SWAN_LAKE && attacker instanceof ServerPlayer player) {
            GreatswordMechanics.finishSwanLakeSmash(player, target);
        }
    }

    @Override
    public void appendHoverText(
            final ItemStack stack,
            final Item.TooltipContext context,
            final TooltipDisplay display,
            final Consumer<Component> output,
            final TooltipFlag flag) {
        super.appendHoverText(stack, context, display, output, flag);
        final List<Component> lines = new ArrayList<>();
        final var prefix = "tooltip.renmelia." + this.kind.translationPath;
        final boolean shift = Minecraft.getInstance().hasShiftDown();
        final boolean ctrl = Minecraft.getInstance().hasControlDown();
        // Shift takes precedence over Ctrl; with neither held, two hint lines reuse the scythe's
        // hint keys.
        if (shift) {
            TooltipText.addExact(lines, prefix + ".skill_full");
        } else if (ctrl) {
            TooltipText.addExact(lines, prefix + ".lore_full");
        } else {
            lines.add(Component.translatable("tooltip.renmelia.scythe_hint_1",
                            Component.literal("[Shift]").withStyle(ChatFormatting.AQUA))
                    .withStyle(ChatFormatting.GRAY));
            lines.add(Component.translatable("tooltip.renmelia.scythe_hint_2",
                            Component.literal("[Ctrl]").withStyle(ChatFormatting.YELLOW))
                    .withStyle(ChatFormatting.GRAY));
        }
        // The lines are collected first and then sent after the default tooltip text.
        lines.forEach(output);
    }
}
