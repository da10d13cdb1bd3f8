package com.renmelia.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Runs delayed work on the server thread, counted in server ticks; RenmeliaMod registers the class
 * on the game bus.
 */
public final class ServerWorkQueue {
    /**
     * Read and written without locking, so queue must also be called on the server thread.
     */
    private static final List<Task> TASKS = new ArrayList<>();

    private ServerWorkQueue() {
    }

    /**
     * Runs the task at the end of the server tick delayTicks ticks after the current one; 0 runs it
     * at the next end of a tick.
     */
    public static void queue(final MinecraftServer server, final int delayTicks, final Runnable task) {
        // Each task keeps its server, so ticks of another server instance leave it waiting.
        TASKS.add(new Task(server, server.getTickCount() + delayTicks, task));
    }

    @SubscribeEvent
    public static void onServerTick(final ServerTickEvent.Post event) {
        final MinecraftServer server = event.getServer();
        // Due tasks are taken out first, so a task may queue more work without disturbing the list.
        final List<Task> due = TASKS.stream().filter(task -> task.server() == server && task.dueTick() <= server.getTickCount()).toList();
        TASKS.removeAll(due);
        // Work queued from here with delay 0 waits for the next tick's end, since this batch is
        // already fixed.
        due.forEach(task -> task.work().run());
    }

    private record Task(MinecraftServer server, int dueTick, Runnable work) {
    }
}
