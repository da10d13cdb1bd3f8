/*
 * Defines a scythe item whose tooltip, right-click ability and damage rules depend on which
 * registered item the stack is. Tooltips add a skill, lore or hint block, chosen by the left Shift
 * and Ctrl keys read from the client window. Right-click abilities check and set per-stack
 * cooldowns, and their world changes run only when the level is not client-side. A boolean in the
 * stack's custom data marks a staff form: switchForm toggles it and isStaffMode reads it.
 * triggerActiveSkill sends other callers through the same use() path for the main hand.
 */
package com.renmelia.registry;

import com.mojang.blaze3d.platform.InputConstants;
import com.renmelia.RenmeliaMod;
import com.renmelia.event.UndinesTaleHandler;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import org.lwjgl.glfw.GLFW;

/**
 * One class serves several scythes; every per-item behaviour is chosen at run time with stack.is
 * checks, so adding a scythe means adding a branch to each method that should treat it specially.
 */
public class ScytheItem extends Item {

    /**
     * Key in the stack's custom data; an absent key reads as the scythe form.
     */
    private static final String STAFF_MODE_KEY = "renmelia_staff_mode";

    /**
     * Read only by canBeHurtBy; the material-only constructor always sets it false, and the longer
     * constructor takes it from its caller.
     */
    private final boolean explosionResistant;

    /**
     * Reports every stack as enchantable, whatever its damage or components.
     */
    public boolean isEnchantable(ItemStack stack) {
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // The base lines are added first, so the mod's lines always follow them.
        super.appendHoverText(stack, context, display, tooltip, flag);

        // Key state is read live from the client window, so the tooltip changes while the player
        // holds a key; Shift is tested before Ctrl, so holding both shows the skill block.
        boolean shift = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(),
                GLFW.GLFW_KEY_LEFT_SHIFT);
        boolean ctrl = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(),
                GLFW.GLFW_KEY_LEFT_CONTROL);

        // Each item branch returns after adding its lines, so a stack gets one block at most; a
        // stack matching none of the six items gets only the base lines.
        if (stack.is(RenmeliaMod.ONYX_IRON.get())) {
            if (shift) {
                tooltip.accept(Component.translatable("tooltip.renmelia.onyx_iron.skill_title_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.onyx_iron.skill_1_line_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.onyx_iron.skill_1_line_2"));
                tooltip.accept(Component.translatable("tooltip.renmelia.onyx_iron.skill_title_2"));
                tooltip.accept(Component.translatable("tooltip.renmelia.onyx_iron.skill_2_line_1"));
            } else if (ctrl) {
                tooltip.accept(Component.translatable("tooltip.renmelia.onyx_iron.lore_title"));
                tooltip.accept(Component.translatable("tooltip.renmelia.onyx_iron.lore_line_1"));
            } else {
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_2"));
            }
            return;
        }
        // Same layout as the other branches, but the lore block has two lines instead of one.
        if (stack.is(RenmeliaMod.UNDINES_TALE.get())) {
            if (shift) {
                tooltip.accept(Component.translatable("tooltip.renmelia.undines_tale.skill_title_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.undines_tale.skill_1_line_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.undines_tale.skill_1_line_2"));
                tooltip.accept(Component.translatable("tooltip.renmelia.undines_tale.skill_title_2"));
                tooltip.accept(Component.translatable("tooltip.renmelia.undines_tale.skill_2_line_1"));
            } else if (ctrl) {
                tooltip.accept(Component.translatable("tooltip.renmelia.undines_tale.lore_title"));
                tooltip.accept(Component.translatable("tooltip.renmelia.undines_tale.lore_line_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.undines_tale.lore_line_2"));
            } else {
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_2"));
            }
            return;
        }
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
        // This item and Sanguine Gaze Union list three skills under Shift, while the others list
        // two.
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
        if (stack.is(RenmeliaMod.SANGUINE_GAZE.get())) {
            if (shift) {
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze.skill_title_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze.skill_1_line_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze.skill_title_2"));
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze.skill_2_line_1"));
            } else if (ctrl) {
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze.lore_title"));
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze.lore_line_1"));
            } else {
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_2"));
            }
            return;
        }
        if (stack.is(RenmeliaMod.SANGUINE_GAZE_UNION.get())) {
            if (shift) {
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze_union.skill_title_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze_union.skill_1_line_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze_union.skill_title_2"));
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze_union.skill_2_line_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze_union.skill_title_3"));
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze_union.skill_3_line_1"));
            } else if (ctrl) {
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze_union.lore_title"));
                tooltip.accept(Component.translatable("tooltip.renmelia.sanguine_gaze_union.lore_line_1"));
            } else {
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_1"));
                tooltip.accept(Component.translatable("tooltip.renmelia.hint_2"));
            }
            return;
        }
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The ability is chosen from the stack in the hand that triggered the use, not always the
        // main hand.
        ItemStack stack = player.getItemInHand(hand);

        // Undine's Tale - RMB Dark Veil
        if (stack.is(RenmeliaMod.UNDINES_TALE.get())) {
            // The cooldown check runs on both sides before anything else, so while it lasts the
            // client also gets FAIL and nothing starts.
            if (player.getCooldowns().isOnCooldown(stack)) {
                return InteractionResult.FAIL;
            }
            // The 360-tick cooldown (18 seconds at 20 ticks per second) is set before the cast, so
            // it applies even if castDarkVeil ends early.
            if (!level.isClientSide()) {
                player.getCooldowns().addCooldown(stack, 360);
                UndinesTaleHandler.castDarkVeil(level, player);
            }
            return InteractionResult.SUCCESS;
        }

        // Onyx Iron - RMB Protection Field
        if (stack.is(RenmeliaMod.ONYX_IRON.get())) {
            if (!level.isClientSide()) {
                // A 400-tick cooldown, while both effects below last 200 ticks; the three false
                // flags make the effects non-ambient, without particles and without an icon, and
                // amplifier 0 is level I.
                player.getCooldowns().addCooldown(stack, 400);
                // Level 1 = Absorption I
                player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 200, 0, false, false, false));
                // Protection Field effect for the same duration
                player.addEffect(new MobEffectInstance(ModEffects.PROTECTION_FIELD.getDelegate(), 200, 0, false, false, false));
            }
            return InteractionResult.SUCCESS;
        }

        // Sanguine Gaze / Sanguine Gaze Union - RMB Chain Claw (shared throw mechanic)
        if (stack.is(RenmeliaMod.SANGUINE_GAZE.get()) || stack.is(RenmeliaMod.SANGUINE_GAZE_UNION.get())) {
            // Both Sanguine Gaze items share this branch, so they use the same 140-tick cooldown
            // and throw the same projectile.
            if (player.getCooldowns().isOnCooldown(stack)) {
                return InteractionResult.FAIL;
            }
            if (!level.isClientSide()) {
                // With a null player the sound is sent to every nearby player, including the
                // thrower.
                level.playSound(null, player.blockPosition(),
                        SoundEvents.SLIME_JUMP, SoundSource.NEUTRAL, 1.0F, 1.0F);
                player.getCooldowns().addCooldown(stack, 140);
                player.swing(hand, true);

                // The claw deals no base damage, makes no flight sound and cannot be picked up; it
                // flies along the look vector at speed 2.0 with zero inaccuracy.
                ChainClawEntity proj = new ChainClawEntity(level, player);
                proj.setBaseDamage(0);
                proj.setSilent(true);
                proj.pickup = AbstractArrow.Pickup.DISALLOWED;
                proj.shoot(player.getLookAngle().x, player.getLookAngle().y, player.getLookAngle().z, 2.0F, 0);
                level.addFreshEntity(proj);
            }
            return InteractionResult.SUCCESS;
        }

        // Scythes with no right-click ability pass, so the off hand's item can still be used.
        return InteractionResult.PASS;
    }

    /**
     * Stack size 1, with durability and enchantability from the material; sword() sets its combat
     * stats from the material with 8.5 attack damage and -2.8 attack speed.
     */
    public ScytheItem(ToolMaterial material, Item.Properties properties) {
        super(properties.stacksTo(1).durability(material.durability()).enchantable(material.enchantmentValue()).sword(material, 8.5F, -2.8F));
        this.explosionResistant = false;
    }

    /**
     * The attack damage and speed are the final values; ScytheAttributes subtracts the player's
     * base values.
     */
    public ScytheItem(Item.Properties properties, ToolMaterial material, float attackDamage, float attackSpeed,
                      boolean fireResistant, boolean explosionResistant) {
        // ScytheAttributes supplies the attack attributes from the given final values, and the
        // fire-resistance helper wraps the whole chain so it applies last.
        super(fireResistant(properties.stacksTo(1).durability(material.durability()).enchantable(material.enchantmentValue())
                .attributes(ScytheAttributes.create(attackDamage, attackSpeed)), fireResistant));
        this.explosionResistant = explosionResistant;
    }

    /**
     * Adds fire resistance only when asked; otherwise the same properties object is returned
     * unchanged.
     */
    private static Item.Properties fireResistant(Item.Properties properties, boolean fireResistant) {
        return fireResistant ? properties.fireResistant() : properties;
    }

    /**
     * The explosion check runs first, so for explosion-resistant scythes an explosion never
     * reaches the base rules.
     */
    @Override
    public boolean canBeHurtBy(ItemStack stack, DamageSource source) {
        // Explosion-resistant scythes survive explosions as dropped items; other damage follows
        // the default rules.
        return !(this.explosionResistant && source.is(DamageTypeTags.IS_EXPLOSION)) && super.canBeHurtBy(stack, source);
    }

    public static boolean isStaffMode(ItemStack stack) {
        // A missing custom data component falls back to CustomData.EMPTY, and a missing key reads
        // as false through orElse; copyTag means reading never changes the stack.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(STAFF_MODE_KEY).orElse(false);
    }

    /**
     * Flips the held Dawn Caressed Bloom between its scythe and staff forms; other items are left
     * alone.
     */
    public static void switchForm(Player player) {
        ItemStack stack = player.getMainHandItem();
        // Only the two Dawn Caressed Bloom items have a staff form; any other main-hand stack,
        // including an empty hand, returns without writing data.
        if (!stack.is(ModScythes.DAWN_CARESSED_BLOOM.get()) && !stack.is(ModScythes.DAWN_CARESSED_BLOOM_FEATHERS_OF_REVIVAL.get())) {
            return;
        }
        // The tag is copied, changed and stored as a new CustomData component, so other keys
        // survive; for example, an absent key reads false, the first call stores true and the
        // second stores false.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putBoolean(STAFF_MODE_KEY, !isStaffMode(stack));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Runs the held scythe's right-click ability, as use() does for the main hand; like a right
     * click, not while the held stack cools down.
     */
    public static void triggerActiveSkill(Player player) {
        ItemStack stack = player.getMainHandItem();
        // The pattern match and the cooldown test both use the main-hand stack, which use() then
        // reads again through MAIN_HAND; the InteractionResult it returns is discarded.
        if (stack.getItem() instanceof ScytheItem scythe && !player.getCooldowns().isOnCooldown(stack)) {
            scythe.use(player.level(), player, InteractionHand.MAIN_HAND);
        }
    }
}
