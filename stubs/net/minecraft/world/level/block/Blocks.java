// Stand-in for Minecraft's blocks that the mod names for its particle effects.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block BRICKS = new Block();
    public static final Block BRICK_WALL = new Block();
    public static final Block REDSTONE_WIRE = new Block();
    public static final Block REDSTONE_BLOCK = new Block();
    public static final Block LAPIS_BLOCK = new Block();
    public static final Block ICE = new Block();

    private Blocks() {
    }
}
