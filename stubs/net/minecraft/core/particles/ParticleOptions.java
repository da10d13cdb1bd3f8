// Stand-in for Minecraft's particle options; particles are accepted and not drawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
