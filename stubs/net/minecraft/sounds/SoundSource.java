// Stand-in for Minecraft's sound categories that the mod names.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL,
    PLAYERS
}
