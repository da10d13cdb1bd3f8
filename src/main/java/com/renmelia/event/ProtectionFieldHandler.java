package com.renmelia.event;

import com.renmelia.registry.ModEffects;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Protection Field behavior:
 * - While effect active: heal 0.25 heart every 1 second
 * - While effect active: your direct attacks deal 20% more damage
 */
public final class ProtectionFieldHandler {

    /**
     * Regen 0.25 hearts (0.5 HP) every 1s.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        if (!player.hasEffect(ModEffects.PROTECTION_FIELD.getDelegate())) return;

        // Only run once per second
        if (player.tickCount % 20 != 0) return;

        player.heal(0.5F);
    }

    /**
     * +20% damage dealt by an attacker that has Protection Field.
     */
    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        DamageSource src = event.getSource();
        Entity attackerEntity = src.getEntity();
        if (!(attackerEntity instanceof LivingEntity attacker)) return;

        // Only melee-style direct attacks
        if (src.getDirectEntity() != attackerEntity) return;

        if (!attacker.hasEffect(ModEffects.PROTECTION_FIELD.getDelegate())) return;

        float dmg = event.getNewDamage();
        event.setNewDamage(dmg * 1.20F);
    }
}
