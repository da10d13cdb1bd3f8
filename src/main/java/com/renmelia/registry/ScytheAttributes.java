/*
 * Builds the main-hand attribute modifiers for a scythe from its intended final attack damage and
 * speed, converting them to additions over the player's base values, and adds fixed sweeping and
 * reach bonuses.
 */
package com.renmelia.registry;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;

final class ScytheAttributes {
    /**
     * Distinct ids under the renmelia namespace keep the three bonus modifiers separate from each
     * other and from the base damage and speed modifiers.
     */
    private static final Identifier SWEEPING_DAMAGE_ID = id("scythe_sweeping_damage");
    private static final Identifier ENTITY_RANGE_ID = id("scythe_entity_interaction_range");
    private static final Identifier BLOCK_RANGE_ID = id("scythe_block_interaction_range");

    private ScytheAttributes() {
    }

    /**
     * Subtracts the player's base attack damage of 1 and base attack speed of 4 so the held totals
     * equal the arguments; create(9, 1.0) adds 8 damage and -3 speed. The bonuses add 0.25 to
     * sweeping ratio and one block to both entity and block reach, all only while the item is in
     * the main hand.
     */
    static ItemAttributeModifiers create(float finalAttackDamage, float finalAttackSpeed) {
        return ItemAttributeModifiers.builder()
                .add(
                        Attributes.ATTACK_DAMAGE,
                        modifier(Item.BASE_ATTACK_DAMAGE_ID, finalAttackDamage - 1.0F),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.ATTACK_SPEED,
                        modifier(Item.BASE_ATTACK_SPEED_ID, finalAttackSpeed - 4.0F),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.SWEEPING_DAMAGE_RATIO,
                        modifier(SWEEPING_DAMAGE_ID, 0.25),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.ENTITY_INTERACTION_RANGE,
                        modifier(ENTITY_RANGE_ID, 1.0),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.BLOCK_INTERACTION_RANGE,
                        modifier(BLOCK_RANGE_ID, 1.0),
                        EquipmentSlotGroup.MAINHAND
                )
                .build();
    }

    /**
     * ADD_VALUE adds the amount directly to the attribute's base, before any multiplier modifiers.
     */
    private static AttributeModifier modifier(Identifier id, double amount) {
        return new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE);
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("renmelia", path);
    }
}
