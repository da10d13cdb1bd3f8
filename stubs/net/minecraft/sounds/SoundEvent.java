// Stand-in for Minecraft's sound event; sounds are accepted and not played.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
