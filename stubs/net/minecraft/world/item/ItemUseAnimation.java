// Stand-in for Minecraft's item use animations that the mod names.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE,
    CROSSBOW
}
