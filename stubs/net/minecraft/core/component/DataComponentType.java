// Stand-in for Minecraft's data component type: the key of one component.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
