// Stand-in for Minecraft's mace rules that the mod reuses.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public final class MaceItem {
    private MaceItem() {
    }

    /** A smash needs a fall of more than 1.5 blocks. */
    public static boolean canSmashAttack(LivingEntity attacker) {
        // The game also refuses a smash while gliding.
        return attacker.fallDistance > 1.5;
    }
}
