/*
 * Raises a player's outgoing damage by 25% when they hold the III item in the main hand and have
 * no mob effects active, whether good or bad.
 */
package com.renmelia.event;

import com.renmelia.RenmeliaMod;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class IIIArroganceHandler {

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Pre event) {

        Entity srcEntity = event.getSource().getEntity();

        // Only the source entity is checked, not the direct entity, so the player's projectile
        // hits also qualify.
        if (!(srcEntity instanceof Player attacker)) return;

        // Check if attacker holds III
        if (!attacker.getMainHandItem().is(RenmeliaMod.INCREDIBLY_INFINITE_INTIMIDATOR.get())) return;

        // If the attacker has ANY mob effect → NO bonus
        if (!attacker.getActiveEffects().isEmpty()) return;

        // Apply +25%
        float dmg = event.getNewDamage();
        // The multiplier applies to the already-modified damage, so it stacks multiplicatively
        // with other bonuses: 8 becomes 10.
        event.setNewDamage(dmg * 1.25f);
    }
}
