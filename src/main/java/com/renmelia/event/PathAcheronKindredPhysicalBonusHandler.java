/*
 * Multiplies the damage a player deals by 1.25 when they hit directly while holding the Kindred
 * sword. Damage of the mod's quantum type is left unchanged.
 */
package com.renmelia.event;

import com.renmelia.RenmeliaMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "renmelia")
public class PathAcheronKindredPhysicalBonusHandler {

    /**
     * This key names the same "renmelia:quantum" damage type that the Quantum enchant handler uses
     * for its extra hit.
     */
    private static final ResourceKey<DamageType> QUANTUM =
            ResourceKey.create(
                    Registries.DAMAGE_TYPE,
                    Identifier.parse("renmelia:quantum")
            );

    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        DamageSource src = event.getSource();
        Entity direct = src.getDirectEntity();
        Entity attacker = src.getEntity();

        // Must be a player using a weapon (direct damage only)
        if (!(attacker instanceof Player player)) return;
        // Projectile hits have the projectile as the direct entity, so they stop here.
        if (direct != player) return;

        // Do NOT apply to Quantum damage
        if (src.is(QUANTUM)) return;

        ItemStack stack = player.getMainHandItem();
        // Must be wielding the Kindred sword
        if (!stack.is(RenmeliaMod.PATH_TO_ACHERON_KINDRED.get())) return;

        float old = event.getNewDamage();
        // With 8 incoming damage, the result is 10.
        event.setNewDamage(old * 1.25f);  // +25%
    }
}
