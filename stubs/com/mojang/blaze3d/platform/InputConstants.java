// Stand-in for Mojang's InputConstants: GLFW key codes and the window's key state.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_LCONTROL = 341;
    public static final int KEY_RSHIFT = 344;
    public static final int KEY_RCONTROL = 345;

    private InputConstants() {
    }

    /**
     * Reads this stub window's pressed keys, not GLFW.
     */
    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyDown(key);
    }
}
