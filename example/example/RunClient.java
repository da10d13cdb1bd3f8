// The start: plays the host's part for one short client session, so that what it prints is the
// mod's own log lines.
package example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public final class RunClient {
    private RunClient() {
    }

    public static void main(String[] args) {
        // The name reaches the mod's own log line, so passing one as the first argument changes
        // what is printed; without one it is "Dev".
        Minecraft minecraft = new Minecraft(new User(args.length > 0 ? args[0] : "Dev"));
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        server.start();
        minecraft.joinWorld(server);
        // Forty server ticks with no client tick between them, so only server-side work runs
        // before the disconnect.
        for (int tick = 0; tick < 40; tick++) {
            server.tick();
        }
        minecraft.disconnect();
        server.stopServer();
    }
}
