// Stand-in for Minecraft's block: its default state and the state's numeric id.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState();

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public static int getId(BlockState state) {
        return state.id();
    }
}
