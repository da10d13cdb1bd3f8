// Stand-in for Minecraft's recipe type; recipes here are kept as their JSON definitions.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
}
