// Stand-in for Minecraft's equipment slot groups that the mod uses.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND
}
