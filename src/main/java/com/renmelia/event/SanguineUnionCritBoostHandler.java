package com.renmelia.event;

import com.renmelia.RenmeliaMod;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

/**
 * Sanguine Gaze - Union: +25% critical hit multiplier
 * in other words: (1 + 0.25) = 1.25x.
 */
@EventBusSubscriber(modid = "renmelia")
public class SanguineUnionCritBoostHandler {

    @SubscribeEvent
    public static void onCrit(CriticalHitEvent event) {
        Player player = event.getEntity();
        // On the client the multiplier change would have no effect on server damage.
        if (player.level().isClientSide()) return;

        ItemStack main = player.getMainHandItem();
        if (!main.is(RenmeliaMod.SANGUINE_GAZE_UNION.get())) return;

        // Only boost if it's actually counted as a crit
        if (!event.isCriticalHit()) return;

        // Vanilla crits default to 1.5, so this gives 1.875; other listeners' changes compound.
        float old = event.getDamageMultiplier();
        event.setDamageMultiplier(old * 1.25f);
    }
}
