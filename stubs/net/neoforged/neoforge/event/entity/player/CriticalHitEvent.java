// Stand-in for NeoForge's CriticalHitEvent: whether a melee hit crits, and its multiplier.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    private final Entity target;
    private float damageMultiplier;
    /**
     * Fixed when the event is built, with no setter; NeoForge's event also lets listeners change
     * whether the hit crits.
     */
    private final boolean criticalHit;

    public CriticalHitEvent(Player player, Entity target, float damageMultiplier, boolean criticalHit) {
        super(player);
        this.target = target;
        this.damageMultiplier = damageMultiplier;
        this.criticalHit = criticalHit;
    }

    public Entity getTarget() {
        return target;
    }

    public boolean isCriticalHit() {
        return criticalHit;
    }

    public float getDamageMultiplier() {
        return damageMultiplier;
    }

    public void setDamageMultiplier(float damageMultiplier) {
        this.damageMultiplier = damageMultiplier;
    }
}
