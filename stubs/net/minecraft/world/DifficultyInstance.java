// Stand-in for Minecraft's local difficulty; here the level's difficulty alone.
package net.minecraft.world;

public record DifficultyInstance(Difficulty difficulty) {
}
