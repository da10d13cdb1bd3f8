// Stand-in for the client: the user, the window's keys, and the integrated server it joins. Its
// level and player are the server's, since the stand-in draws nothing.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public Level level;
    public Player player;
    /** The open screen, or null while playing. */
    public Screen screen;
    private final User user;
    private final Window window = new Window();
    private MinecraftServer singleplayerServer;

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public Window getWindow() {
        return window;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public boolean hasShiftDown() {
        return InputConstants.isKeyDown(window, InputConstants.KEY_LSHIFT) || InputConstants.isKeyDown(window, InputConstants.KEY_RSHIFT);
    }

    public boolean hasControlDown() {
        return InputConstants.isKeyDown(window, InputConstants.KEY_LCONTROL) || InputConstants.isKeyDown(window, InputConstants.KEY_RCONTROL);
    }

    /** Logs the user in to the integrated server and enters its level. */
    public void joinWorld(MinecraftServer server) {
        ServerPlayer joined = new ServerPlayer(server.overworld(), user.getName());
        server.getPlayerList().placeNewPlayer(joined);
        singleplayerServer = server;
        level = server.overworld();
        player = joined;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    public void disconnect() {
        singleplayerServer.getPlayerList().remove((ServerPlayer) player);
        singleplayerServer = null;
        level = null;
        player = null;
    }

    public void tick() {
        // Posts only the Post tick event. The real client also posts ClientTickEvent.Pre before
        // its tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
