/*
 * A damage source that keeps its attacker. Its death message names the attacker's main-hand weapon
 * only when that stack has a custom name.
 */
package com.renmelia.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class QuantumDamageSource extends DamageSource {
    private final LivingEntity attacker;

    public QuantumDamageSource(Holder<DamageType> type, LivingEntity attacker) {
        super(type, attacker);
        this.attacker = attacker;
    }

    /**
     * Victim and attacker fill the first two translation arguments. The weapon's display name is
     * added as a third only in the named case; an empty or unnamed main hand uses the two-argument
     * player key.
     */
    @Override
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        ItemStack weapon = attacker.getMainHandItem();
        if (!weapon.isEmpty() && weapon.has(DataComponents.CUSTOM_NAME)) {
            return Component.translatable(
                "death.attack.quantum.item",
                victim.getDisplayName(),
                attacker.getDisplayName(),
                weapon.getDisplayName()
            );
        }
        return Component.translatable(
            "death.attack.quantum.player",
            victim.getDisplayName(),
            attacker.getDisplayName()
        );
    }
}
