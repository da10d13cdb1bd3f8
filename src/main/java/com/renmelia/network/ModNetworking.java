/*
 * Registers two client-to-server payloads under protocol version "1" and routes each to
 * server-side game logic. Player settings go to PlayerMechanicsSettings for later per-player
 * lookups. Weapon actions are dispatched by action type to greatsword, scythe or ranged-weapon
 * code, using the sender's main-hand item. Both handlers do nothing when the context's player is
 * not a ServerPlayer.
 */
package com.renmelia.network;

import com.renmelia.event.PlayerMechanicsSettings;
import com.renmelia.registry.GreatswordMechanics;
import com.renmelia.registry.RangedWeaponMechanics;
import com.renmelia.registry.ScytheItem;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModNetworking {

    private ModNetworking() {
    }

    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        final var registrar = event.registrar("1");
        registrar.playToServer(
                PlayerSettingsPayload.TYPE,
                PlayerSettingsPayload.STREAM_CODEC,
                (payload, context) -> {
                    if (context.player() instanceof ServerPlayer player) {
                        PlayerMechanicsSettings.update(player, payload);
                    }
                });
        registrar.playToServer(
                WeaponActionPayload.TYPE,
                WeaponActionPayload.STREAM_CODEC,
                (payload, context) -> {
                    if (context.player() instanceof ServerPlayer player) {
                        if (payload.action() == WeaponActionPayload.Action.MELEE_ACTIVE_SKILL) {
                            // The greatsword gets the first chance at the melee skill, and the
                            // scythe skill runs only when the greatsword reports no activation, so
                            // one key serves both weapons.
                            if (!GreatswordMechanics.activate(player, player.getMainHandItem())) {
                                ScytheItem.triggerActiveSkill(player);
                            }
                        } else if (payload.action() == WeaponActionPayload.Action.SWITCH_FORM) {
                            ScytheItem.switchForm(player);
                        } else if (payload.action() == WeaponActionPayload.Action.RANGED_BASIC_ATTACK) {
                            RangedWeaponMechanics.basicAttack(player, player.getMainHandItem());
                        } else {
                            RangedWeaponMechanics.activeSkill(player, player.getMainHandItem());
                        }
                    }
                });
    }
}
