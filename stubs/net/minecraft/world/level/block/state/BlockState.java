// Stand-in for Minecraft's block state: numbered in creation order, as the state registry is.
package net.minecraft.world.level.block.state;

import java.util.concurrent.atomic.AtomicInteger;

public final class BlockState {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.getAndIncrement();

    public int id() {
        return id;
    }
}
