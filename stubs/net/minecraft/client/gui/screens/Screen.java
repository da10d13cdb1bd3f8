// Stand-in for a GUI screen; the stand-in draws none.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
