/*
 * Rebuilds the III item's main-hand attack damage and attack speed modifiers from the stack's mode
 * each time modifiers are gathered. Mode 0 gives 10 damage at 1.6 speed, mode 1 gives 20 at 0.8,
 * and any other mode gives 5 at 3.2.
 */
package com.renmelia.event;

import com.renmelia.RenmeliaMod;
import com.renmelia.registry.IncrediblyInfiniteIntimidatorItem;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

public class IIIAttributeHandler {

    private static final Identifier III_DAMAGE_ID = Identifier.fromNamespaceAndPath("renmelia", "iii_damage");
    private static final Identifier III_SPEED_ID  = Identifier.fromNamespaceAndPath("renmelia", "iii_speed");

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {

        ItemStack stack = event.getItemStack();
        Item item = stack.getItem();

        if (item != RenmeliaMod.INCREDIBLY_INFINITE_INTIMIDATOR.get()) return;

        // The mode is read per stack on every event, so changing it changes the stats on the next
        // query.
        int mode = IncrediblyInfiniteIntimidatorItem.getMode(stack);

        double dmg, spd;

        if (mode == 0) {
            dmg = 10;
            spd = 1.6;
        } else if (mode == 1) {
            dmg = 20;
            spd = 0.8;
        } else {
            dmg = 5;
            spd = 3.2;
        }

        // A player's base attack damage is 1.0 and base attack speed is 4.0, so these offsets make
        // the totals equal the chosen values: mode 1 adds 19 damage and -3.2 speed.
        double dmgMod = dmg - 1.0;  // base offset
        double spdMod = spd - 4.0;

        // Using vanilla's base attack damage ID replaces the item's existing entry with that ID
        // instead of stacking a second modifier.
        event.replaceModifier(
                Attributes.ATTACK_DAMAGE,
                new AttributeModifier(
                        Item.BASE_ATTACK_DAMAGE_ID,
                        dmgMod,
                        AttributeModifier.Operation.ADD_VALUE
                ),
                EquipmentSlotGroup.MAINHAND
        );

        event.replaceModifier(
                Attributes.ATTACK_SPEED,
                new AttributeModifier(
                        Item.BASE_ATTACK_SPEED_ID,
                        spdMod,
                        AttributeModifier.Operation.ADD_VALUE
                ),
                EquipmentSlotGroup.MAINHAND
        );
    }
}
