package com.renmelia.event;

import com.renmelia.RenmeliaMod;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Drive engine bonus: when holding ONYX_IRON and hitting ANY mob,
 * damage is increased by 2% per full 10% of the attacker's current health ratio.
 */
public final class DriveEngineHandler {
    private DriveEngineHandler() {}

    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        DamageSource src = event.getSource();
        // Attacker is the credited entity; projectiles and indirect sources are filtered just
        // below by comparing with the direct entity.
        Entity attackerEntity = src.getEntity();
        if (!(attackerEntity instanceof LivingEntity attacker)) return;

        // Only direct attacks (not projectiles)
        if (src.getDirectEntity() != attackerEntity) return;

        ItemStack weapon = attacker.getMainHandItem();
        if (!weapon.is(RenmeliaMod.ONYX_IRON.get())) return;

        float hp = attacker.getHealth();   // current attacker health
        float max = attacker.getMaxHealth();
        // Guards the division below; zero max health would give NaN or infinity.
        if (max <= 0) return;

        // Fraction of max health currently left
        float ratio = hp / max;

        // Determine step (0..10) based on ratio
        int steps = (int) Math.floor(ratio * 10.0f);

        // Each step adds 2% (so range from 0% to 20% increase)
        float bonus = steps * 0.02f;

        // Multiplies the current damage, so other Pre handlers on this event stack
        // multiplicatively in listener order.
        float newDamage = event.getNewDamage() * (1.0f + bonus);
        event.setNewDamage(newDamage);
    }
}
