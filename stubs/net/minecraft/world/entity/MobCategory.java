// Stand-in for Minecraft's mob categories that the mod uses.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
