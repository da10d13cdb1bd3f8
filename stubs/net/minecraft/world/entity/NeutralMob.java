// Stand-in for Minecraft's NeutralMob marker: a mob that only fights when angered.
package net.minecraft.world.entity;

public interface NeutralMob {
}
