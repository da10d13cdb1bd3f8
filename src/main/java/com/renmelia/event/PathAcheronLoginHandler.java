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
 * PATH_TO_ACHERON in their main hand.
 * Also heals +1 heart.
 */
@EventBusSubscriber(modid = "renmelia")
public final class PathAcheronLoginHandler {

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        // The login event fires on the server, so this side check normally passes.
        if (player == null) return;
        // Only on server side
        if (player.level().isClientSide()) return;

        // Must be holding Path to Acheron in main hand
        if (!player.getMainHandItem().is(RenmeliaMod.PATH_TO_ACHERON.get())) return;
        // Heal happens before the effect; heal is capped by max health.
        player.heal(2.0F);
        // Grant the crit window sequence.
        player.addEffect(new MobEffectInstance(
                ModEffects.PATH_CRIT_WINDOW.getDelegate(),
                200,
                0,
                false,
                false,
                false
        ));
    }
}
