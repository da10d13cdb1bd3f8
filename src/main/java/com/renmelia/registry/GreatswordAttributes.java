/*
 * Builds the main-hand attribute modifiers for greatswords. Attack damage and speed are set from
 * target totals, and flat bonuses are added to sweeping damage, reach and knockback resistance.
 * Every modifier uses ADD_VALUE with its own id.
 */
package com.renmelia.registry;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;

final class GreatswordAttributes {

    private static final Identifier SWEEPING_DAMAGE_ID = id("greatsword_sweeping_damage");
    private static final Identifier ENTITY_RANGE_ID = id("greatsword_entity_interaction_range");
    private static final Identifier BLOCK_RANGE_ID = id("greatsword_block_interaction_range");
    private static final Identifier KNOCKBACK_RESISTANCE_ID = id("greatsword_knockback_resistance");

    private GreatswordAttributes() {
    }

    /**
     * The inputs are the totals a player should end up with, so the player base values of 1 damage
     * and 4 speed are subtracted: create(20, 0.5) yields +19 damage and -3.5 speed.
     */
    static ItemAttributeModifiers create(final float finalAttackDamage, final float finalAttackSpeed) {
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE,
                        modifier(Item.BASE_ATTACK_DAMAGE_ID, finalAttackDamage - 1.0F),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED,
                        modifier(Item.BASE_ATTACK_SPEED_ID, finalAttackSpeed - 4.0F),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.SWEEPING_DAMAGE_RATIO,
                        modifier(SWEEPING_DAMAGE_ID, 0.25D),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ENTITY_INTERACTION_RANGE,
                        modifier(ENTITY_RANGE_ID, 0.5D),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.BLOCK_INTERACTION_RANGE,
                        modifier(BLOCK_RANGE_ID, 0.5D),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.KNOCKBACK_RESISTANCE,
                        modifier(KNOCKBACK_RESISTANCE_ID, 0.5D),
                        EquipmentSlotGroup.MAINHAND)
                .build();
    }

    private static AttributeModifier modifier(final Identifier id, final double amount) {
        return new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE);
    }

    private static Identifier id(final String path) {
        return Identifier.fromNamespaceAndPath("renmelia", path);
    }
}
