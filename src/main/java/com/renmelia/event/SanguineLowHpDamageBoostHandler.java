package com.renmelia.event;

import com.renmelia.RenmeliaMod;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * +25% damage to the target if the attacker is below half health,
 * and the attacker is holding either SANGUINE_GAZE or SANGUINE_GAZE_UNION.
 */
@EventBusSubscriber(modid = "renmelia")
public class SanguineLowHpDamageBoostHandler {

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent.Pre event) {
        DamageSource src = event.getSource();

        // Counts indirect sources too, so arrows from the holder also qualify.
        Entity attacker = src.getEntity();
        if (!(attacker instanceof Player player)) return;

        ItemStack main = player.getMainHandItem();
        if (!main.is(RenmeliaMod.SANGUINE_GAZE.get()) &&
                !main.is(RenmeliaMod.SANGUINE_GAZE_UNION.get())) {
            return;
        }

        // If player HP below half of max → apply +25%
        float hp = player.getHealth();
        float max = player.getMaxHealth();
        // Avoids comparing against zero max health.
        if (max <= 0) return;

        // Strictly below half: 10 of 20 HP gets nothing, 9.5 gets the boost.
        if (hp < max * 0.5f) {
            float newDmg = event.getNewDamage() * 1.25f;
            event.setNewDamage(newDmg);
        }
    }
}
