/*
 * Unlocks every recipe in the "renmelia" namespace for a player one server tick after they log in.
 * On login, the player's UUID goes into a shared static map with a tick countdown. After each
 * server tick, the countdowns drop, entries that reach zero are removed, and the collected recipes
 * go to those players if they are still online.
 */
package com.renmelia.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class RecipesUnlock {
    // map: entity UUID -> ticks remaining until processing
    private static final Map<UUID, Integer> PENDING = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.level().isClientSide()) return;

        // wait 1 tick before awarding recipes
        PENDING.put(player.getUUID(), 1);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();

        // This exit keeps ticks with no pending players from scanning the recipe list.
        if (PENDING.isEmpty()) return;

        // players whose delay has run out this tick
        List<UUID> toProcess = new ArrayList<>();

        // The explicit iterator allows entries to be removed while looping over the map.
        Iterator<Map.Entry<UUID, Integer>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> e = it.next();
            int remain = e.getValue() - 1;
            // A login queues the value 1, so the first tick afterward gives 0 and releases the
            // player.
            if (remain <= 0) {
                toProcess.add(e.getKey());
                it.remove();
            } else {
                e.setValue(remain);
            }
        }

        if (toProcess.isEmpty()) return;

        RecipeManager rm = server.getRecipeManager();

        // collect all renmelia recipes once (they're the same for the server)
        List<RecipeHolder<?>> toAward = new ArrayList<>();

        // The recipe scan runs once per tick that releases players and is shared by all of them.
        for (var holder : rm.getRecipes()) {

            // Identifier of the recipe
            Identifier id = holder.id().identifier();

            if ("renmelia".equals(id.getNamespace())) {
                toAward.add(holder);
            }
        }


        // Released entries are already gone from the map, so if no namespace recipes exist,
        // nothing is retried.
        if (toAward.isEmpty()) return;

        // award recipes to each player we pulled off the pending map
        for (UUID uuid : toProcess) {
            ServerPlayer player = server.getPlayerList().getPlayer(uuid);
            // A player who logged out before their tick came up is skipped and not queued again.
            if (player == null) continue;
            player.awardRecipes(toAward);
        }
    }
}
