// Stand-in for Minecraft's spawn reasons that the mod uses.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    MOB_SUMMONED
}
