// Stand-in for Minecraft's BlockGetter; the stand-in world has no blocks.
package net.minecraft.world.level;

public interface BlockGetter {
}
