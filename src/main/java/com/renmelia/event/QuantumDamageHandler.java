package com.renmelia.event;

import com.renmelia.registry.QuantumDamageSource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Quantum enchant:
 * If you damage a mob with a held item that has Quantum, the mob takes
 * extra "quantum" damage scaled by difficulty and enchant level.
 */
public final class QuantumDamageHandler {
    private static final ResourceKey<DamageType> QUANTUM_DAMAGE_TYPE =
            ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("renmelia", "quantum"));

    private static final ResourceKey<Enchantment> QUANTUM_ENCHANT =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("renmelia", "quantum"));

    private QuantumDamageHandler() {}

    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();
        Level level = target.level();
        if (level.isClientSide()) return;

        DamageSource src = event.getSource();

        // Prevent infinite recursion when our own damage procs this handler.
        if (src.is(QUANTUM_DAMAGE_TYPE)) return;

        Entity attackerEntity = src.getEntity();
        // Any living attacker, including mobs holding an enchanted item, can trigger it.
        if (!(attackerEntity instanceof LivingEntity attacker)) return;

        ItemStack weapon = attacker.getMainHandItem();
        if (weapon.isEmpty()) return;

        // Check if weapon has Quantum
        Holder<Enchantment> quantumHolder =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(QUANTUM_ENCHANT);

        // Level 0 means the enchant is absent.
        int enchLevel = weapon.getEnchantmentLevel(quantumHolder);
        if (enchLevel <= 0) return;

        // Scale by difficulty: 0.5x (Peaceful) -> 1.0x (Easy) -> 1.5x (Normal) -> 2.0x (Hard)
        float mul = switch (level.getDifficulty()) {
            case PEACEFUL -> 0.5F;
            case EASY -> 1.0F;
            case NORMAL -> 1.5F;
            case HARD -> 2.0F;
        };

        // 2 extra damage per enchant level, scaled by difficulty.
        float extra = 2.0F * enchLevel * mul;
        // Cannot trigger with positive levels and multipliers, but keeps zero-damage hurt calls
        // out.
        if (extra <= 0.0F) return;

        // Apply quantum damage to the target.
        Holder<DamageType> dt =
                level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE)
                        .getOrThrow(QUANTUM_DAMAGE_TYPE);

        DamageSource quantumSrc = new QuantumDamageSource(dt, attacker);
        // The triggering hit has just started the target's invulnerability window, which would
        // swallow this damage, so it is cleared first.
        target.setInvulnerableTime(0);
        target.hurt(quantumSrc, extra);
    }
}
