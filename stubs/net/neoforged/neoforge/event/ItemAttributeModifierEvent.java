// Stand-in for NeoForge's ItemAttributeModifierEvent: lets listeners change a stack's modifiers.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final List<ItemAttributeModifiers.Entry> entries;

    public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaults) {
        this.stack = stack;
        this.entries = new ArrayList<>(defaults.modifiers());
    }

    public ItemStack getItemStack() {
        return stack;
    }

    /** Adds the modifier unless one with its id is already on that attribute. */
    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        if (entries.stream().anyMatch(entry -> sameModifier(entry, attribute, modifier))) {
            return false;
        }
        return entries.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
    }

    /** Replaces any modifier with the same id on that attribute. */
    public void replaceModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        entries.removeIf(entry -> sameModifier(entry, attribute, modifier));
        entries.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
    }

    private static boolean sameModifier(ItemAttributeModifiers.Entry entry, Holder<Attribute> attribute, AttributeModifier modifier) {
        return entry.attribute().value() == attribute.value() && entry.modifier().id().equals(modifier.id());
    }

    public ItemAttributeModifiers build() {
        return new ItemAttributeModifiers(List.copyOf(entries));
    }
}
