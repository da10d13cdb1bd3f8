// Stand-in for Minecraft's Enemy marker: a hostile mob.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
