// Stand-in for the game window: only the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    private final Set<Integer> keysDown = new HashSet<>();

    /** The host presses a key (a GLFW key code). */
    public void press(int key) {
        keysDown.add(key);
    }

    public void release(int key) {
        keysDown.remove(key);
    }

    boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }
}
