// Stand-in for Minecraft's BlockHitResult; the stand-in world has no blocks, so rays miss.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private BlockHitResult(Vec3 location) {
        super(location);
    }

    public static BlockHitResult miss(Vec3 location) {
        return new BlockHitResult(location);
    }
}
