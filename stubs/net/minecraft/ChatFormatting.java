// Stand-in for Minecraft's chat colours that the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    GOLD,
    AQUA,
    YELLOW
}
