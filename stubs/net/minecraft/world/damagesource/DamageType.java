// Stand-in for Minecraft's damage type: a data entry with its death message id.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
