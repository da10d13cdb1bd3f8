// Stand-in for Minecraft's biome; only its key matters here.
package net.minecraft.world.level.biome;

public final class Biome {
}
