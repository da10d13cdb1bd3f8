/*
 * Sets the main-hand attributes of every scythe listed in the damage table whenever an item's
 * modifiers are gathered, and leaves any other item untouched. Attack damage comes from the table
 * for each item. Attack speed, sweep ratio and both reach bonuses are the same for every listed
 * scythe.
 */
package com.renmelia.event;

import com.renmelia.RenmeliaMod;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

/**
 * The table below is built when the class first loads, so get() runs on each registered item at
 * that moment.
 */
public class ScytheAttributeHandler {

    /**
     * A fixed id lets replaceModifier overwrite the earlier bonus each time the event fires,
     * instead of stacking a new one.
     */
    private static final Identifier SCYTHE_SWEEP_ID =
        Identifier.fromNamespaceAndPath("renmelia", "scythe_sweep");

    private static final Identifier SCYTHE_ENTITY_RANGE_ID =
        Identifier.fromNamespaceAndPath("renmelia", "scythe_entity_range");

    /**
     * With a player's default reach of 3.0 for entities and 4.5 for blocks, the two 1.5 bonuses
     * give 4.5 and 6.0 while the scythe is in the main hand.
     */
    private static final Identifier SCYTHE_BLOCK_RANGE_ID =
        Identifier.fromNamespaceAndPath("renmelia", "scythe_block_range");

    // Target total attack damage per scythe
    private static final Map<Item, Double> DAMAGE = Map.ofEntries(

        // Material scythes
        Map.entry(RenmeliaMod.WOODEN_SCYTHE.get(), 7.5),
        Map.entry(RenmeliaMod.STONE_SCYTHE.get(), 8.5),
        Map.entry(RenmeliaMod.COPPER_SCYTHE.get(), 9.0),
        Map.entry(RenmeliaMod.IRON_SCYTHE.get(), 9.5),
        Map.entry(RenmeliaMod.GOLDEN_SCYTHE.get(), 7.5),
        Map.entry(RenmeliaMod.DIAMOND_SCYTHE.get(), 10.5),

        // Special scythes
        Map.entry(RenmeliaMod.ONYX_IRON.get(), 11.5),
        Map.entry(RenmeliaMod.UNDINES_TALE.get(), 12.5),
        Map.entry(RenmeliaMod.PATH_TO_ACHERON.get(), 12.5),
        Map.entry(RenmeliaMod.PATH_TO_ACHERON_KINDRED.get(), 15.0),
        Map.entry(RenmeliaMod.SANGUINE_GAZE.get(), 12.5),
        Map.entry(RenmeliaMod.SANGUINE_GAZE_UNION.get(), 15.0)
    );

    /**
     * The two vanilla base ids take the place of the item's default damage and speed entries. On a
     * player's base attack speed of 4.0, the -3.0 offset leaves 1.0 attack per second.
     */
    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        Item item = stack.getItem();

        // The lookup is by item identity, and Map.ofEntries rejects duplicate keys at class load,
        // so each scythe has exactly one value.
        Double wantDamage = DAMAGE.get(item);
        // Example: the diamond scythe's 10.5 becomes a 9.5 modifier, which gives 10.5 total on the
        // player's base of 1.0.
        if (wantDamage == null) return;

        // The player's base attack damage of 1.0 is added on top of the modifier
        double modifierDamage = wantDamage - 1.0;

        // Main damage
        event.replaceModifier(
            Attributes.ATTACK_DAMAGE,
            new AttributeModifier(
                Item.BASE_ATTACK_DAMAGE_ID,
                modifierDamage,
                AttributeModifier.Operation.ADD_VALUE
            ),
            EquipmentSlotGroup.MAINHAND
        );

        // Main speed
        event.replaceModifier(
            Attributes.ATTACK_SPEED,
            new AttributeModifier(
                Item.BASE_ATTACK_SPEED_ID,
                -3.0,
                AttributeModifier.Operation.ADD_VALUE
            ),
            EquipmentSlotGroup.MAINHAND
        );

        // Sweep +25%
        event.replaceModifier(
            Attributes.SWEEPING_DAMAGE_RATIO,
            new AttributeModifier(
                SCYTHE_SWEEP_ID,
                0.25,
                AttributeModifier.Operation.ADD_VALUE
            ),
            EquipmentSlotGroup.MAINHAND
        );

        // Entity interaction range +1.5
        event.replaceModifier(
            Attributes.ENTITY_INTERACTION_RANGE,
            new AttributeModifier(
                SCYTHE_ENTITY_RANGE_ID,
                1.5,
                AttributeModifier.Operation.ADD_VALUE
            ),
            EquipmentSlotGroup.MAINHAND
        );

        // Block interaction range +1.5
        event.replaceModifier(
            Attributes.BLOCK_INTERACTION_RANGE,
            new AttributeModifier(
                SCYTHE_BLOCK_RANGE_ID,
                1.5,
                AttributeModifier.Operation.ADD_VALUE
            ),
            EquipmentSlotGroup.MAINHAND
        );
    }
}
