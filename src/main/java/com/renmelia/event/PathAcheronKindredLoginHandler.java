package com.renmelia.event;

import com.renmelia.RenmeliaMod;
import com.renmelia.registry.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Grants the crit window effect on login if the player is holding
 * PATH_TO_ACHERON_KINDRED in their main hand.
 */
@EventBusSubscriber(modid = "renmelia")
public final class PathAcheronKindredLoginHandler {

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (player == null) return;

        // Must be holding the Kindred sword in main hand
        if (!player.getMainHandItem().is(RenmeliaMod.PATH_TO_ACHERON_KINDRED.get())) return;

        // Run on server thread
        if (player.level().getServer() == null) return;
        // Deferred to the server's task queue so the heal and effect apply after login finishes.
        player.level().getServer().execute(() -> {
            // Only server-side

            if (player.level().isClientSide()) return;

            // Heal player by 1 heart (2 HP)
            player.heal(2.0F);

            player.addEffect(new MobEffectInstance(
                    ModEffects.PATH_CRIT_WINDOW.getDelegate(),
                    200,   // 10 seconds
                    0,
                    false, // ambient
                    false, // visible
                    false  // showIcon
            ));
        });
    }
}
