package com.renmelia.event;

import com.renmelia.RenmeliaMod;
import com.renmelia.registry.ModEffects;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Path to Acheron:
 * - Hold PATH_TO_ACHERON: deal +20% damage
 * - With the crit window effect and while falling: a further x4/3
 */
public final class PathAcheronDamageHandler {

    /**
     * "Jumped and then some" approximation:
     * When you're normally falling after a jump, fallDistance becomes > 0 quickly.
     */
    private static boolean isJumpCrit(Player p) {
        // Treat any accumulated fall distance as a falling state
        return p.fallDistance > 0.0;
    }

    @SubscribeEvent
    public static void onDamagePre(LivingDamageEvent.Pre event) {
        DamageSource src = event.getSource();
        Entity attackerE = src.getEntity();
        if (!(attackerE instanceof Player attacker)) return;

        // Only apply to direct player melee attacks
        if (src.getDirectEntity() != attackerE) return;

        // Must be holding the Acheron
        if (!attacker.getMainHandItem().is(RenmeliaMod.PATH_TO_ACHERON.get())) return;

        float dmg = event.getNewDamage();

        // Always:
        dmg *= 1.20f;

        // Extra if crit window + jump crit:
        boolean hasWindow = attacker.hasEffect(ModEffects.PATH_CRIT_WINDOW.getDelegate());
        // Both multipliers together give 1.2 × 4/3 = 1.6, so 10 damage becomes 16.
        if (hasWindow && isJumpCrit(attacker)) {
            // Crit multiplier (x4/3) on top of the flat +20%.
            dmg *= (4.0f / 3.0f);
        }

        event.setNewDamage(dmg);
    }
}
