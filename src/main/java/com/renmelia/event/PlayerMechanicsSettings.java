/*
 * Keeps each player's mechanics settings in memory, keyed by UUID, and answers questions about
 * them for other game code. update stores the latest payload for a player, and every getter reads
 * it through get, which falls back to a shared default payload when a player has no stored entry.
 * The logout listener drops the entry, so a player's settings do not outlive their session.
 */
package com.renmelia.event;

import com.renmelia.Config;
import com.renmelia.network.PlayerSettingsPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class PlayerMechanicsSettings {
    /**
     * Used for any player whose settings were never stored or were cleared on logout; one instance
     * is shared by all such players.
     */
    private static final PlayerSettingsPayload DEFAULTS = new PlayerSettingsPayload(63, 0, 3, 0, 1);
    /**
     * A concurrent map, so updates, lookups and removal can run from different threads without
     * extra locking.
     */
    private static final Map<UUID, PlayerSettingsPayload> SETTINGS = new ConcurrentHashMap<>();

    private PlayerMechanicsSettings() {}

    /**
     * Replaces any earlier payload for the same player, so the latest call wins.
     */
    public static void update(ServerPlayer player, PlayerSettingsPayload settings) {
        SETTINGS.put(player.getUUID(), settings);
    }

    public static Config.ActionKey activeKey(Player player) {
        return get(player).activeActionKey();
    }

    public static Config.ActionKey switchKey(Player player) {
        return get(player).switchActionKey();
    }

    public static Config.ActionKey rangedBasicKey(Player player) {
        return get(player).rangedBasicActionKey();
    }

    public static Config.ActionKey rangedActiveKey(Player player) {
        return get(player).rangedActiveActionKey();
    }

    /**
     * Check order matters: a player target reads flag 0, a neutral mob reads flag 2 even if it
     * also implements Enemy, any other Enemy is always allowed, and everything else reads flag 1.
     */
    public static boolean canAreaDamage(Player attacker, LivingEntity target) {
        PlayerSettingsPayload settings = get(attacker);
        if (target instanceof Player) return settings.flag(0);
        if (target instanceof NeutralMob) return settings.flag(2);
        return target instanceof Enemy || settings.flag(1);
    }

    /**
     * Same order as canAreaDamage with flags 3, 5 and 4: players first, then neutral mobs, then
     * enemies always allowed, then the rest.
     */
    public static boolean canApplyNegativeEffect(Player attacker, LivingEntity target) {
        PlayerSettingsPayload settings = get(attacker);
        if (target instanceof Player) return settings.flag(3);
        if (target instanceof NeutralMob) return settings.flag(5);
        return target instanceof Enemy || settings.flag(4);
    }

    private static PlayerSettingsPayload get(Player player) {
        return SETTINGS.getOrDefault(player.getUUID(), DEFAULTS);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        SETTINGS.remove(event.getEntity().getUUID());
    }
}
