/*
 * Gives the UNDINES_TALE item a multiplicative attack-speed bonus in the main hand, on top of the
 * entries the scythe handler sets for the same item.
 */
package com.renmelia.event;

import com.renmelia.RenmeliaMod;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

public final class UndinesTaleAttributeHandler {

  private UndinesTaleAttributeHandler() {}

  private static final Identifier UNDINES_SPEED_ID =
      Identifier.fromNamespaceAndPath("renmelia", "undines_speed_bonus");

  @SubscribeEvent
  public static void onItemAttributes(ItemAttributeModifierEvent event) {
    Item item = event.getItemStack().getItem();
    // ADD_MULTIPLIED_TOTAL scales the final value. The scythe's 1.0 attack per second becomes 1.2.
    if (item != RenmeliaMod.UNDINES_TALE.get()) return;

    // +20% attack speed in the main hand
    event.addModifier(
        Attributes.ATTACK_SPEED,
        new AttributeModifier(
            UNDINES_SPEED_ID,
            0.20D, 
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL),
        EquipmentSlotGroup.MAINHAND
    );
  }
}
